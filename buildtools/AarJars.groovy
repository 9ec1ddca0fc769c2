// Build helper, run by the root pom before the app module resolves its dependencies.
// Android libraries ship as .aar, and their Gradle-made POMs name them without <type>aar</type>,
// so Maven asks for a .jar that no repository holds. This walks the app's dependency POMs and,
// for every .aar met, writes its classes (classes.jar plus libs/*.jar) into the local repository
// as <artifactId>-<version>.jar, marked as installed locally, and drops <type>aar</type> from the
// POMs it reads (Maven keeps aar-typed dependencies off the class path). Maven then resolves every
// library as a jar.
import groovy.xml.XmlSlurper
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

def app = session.projects.find { it.artifactId == 'focusx' }
def repoDir = new File(session.localRepository.basedir)
def remotes = app.remoteArtifactRepositories*.url
def managed = [:]
app.dependencyManagement?.dependencies?.each { managed["$it.groupId:$it.artifactId".toString()] = it.version }

def path = { String g, String a, String v, String ext -> new File(repoDir, "${g.replace('.', '/')}/$a/$v/$a-$v.$ext") }
def fetch = { String g, String a, String v, String ext ->
    File f = path(g, a, v, ext)
    if (f.exists()) return f
    File miss = new File(f.path + '.absent')
    if (miss.exists()) return null
    for (r in remotes) {
        def c = new URL("$r/${g.replace('.', '/')}/$a/$v/$a-$v.$ext").openConnection()
        c.connectTimeout = 20000; c.readTimeout = 60000
        if (c.responseCode != 200 && c.responseCode != 404) throw new IOException("HTTP $c.responseCode for $c.URL")
        if (c.responseCode == 200) {
            f.parentFile.mkdirs()
            File tmp = new File(f.path + '.part')
            tmp.withOutputStream { it << c.inputStream }
            tmp.renameTo(f)
            return f
        }
    }
    miss.parentFile.mkdirs(); miss.text = ''
    return null
}

def poms = [:]
def readPom
readPom = { String g, String a, String v ->
    String key = "$g:$a:$v"
    if (poms.containsKey(key)) return poms[key]
    File f = fetch(g, a, v, 'pom')
    def info = null
    if (f != null) {
        if (f.text.contains('<type>aar</type>')) f.text = f.text.replaceAll(/\s*<type>aar<\/type>/, '')
        def x = new XmlSlurper().parse(f)
        def props = ['project.version': v, 'version': v, 'project.groupId': g]
        def dm = [:]
        if (x.parent.artifactId.text()) {
            def p = readPom(x.parent.groupId.text(), x.parent.artifactId.text(), x.parent.version.text())
            if (p) { props.putAll(p.props); dm.putAll(p.dm) }
        }
        x.properties.children().each { props[it.name()] = it.text() }
        def interp = { String s -> s?.replaceAll(/\$\{([^}]+)\}/) { all, n -> props[n] ?: all } }
        x.dependencyManagement.dependencies.dependency.each { dm["${interp(it.groupId.text())}:${it.artifactId.text()}".toString()] = interp(it.version.text()) }
        def deps = x.dependencies.dependency.collect {
            [g: interp(it.groupId.text()), a: interp(it.artifactId.text()), v: interp(it.version.text()),
             scope: it.scope.text() ?: 'compile', optional: it.optional.text() == 'true',
             excl: it.exclusions.exclusion.collect { e -> "${e.groupId.text()}:${e.artifactId.text()}".toString() }]
        }
        info = [packaging: x.packaging.text() ?: 'jar', props: props, dm: dm, deps: deps]
    }
    poms[key] = info
    return info
}

def cleanVersion = { String v -> v ? v.replaceAll(/^[\[(]([^,\])]*).*$/, '$1') : v }
def excluded = { Set ex, String g, String a -> ex.contains("$g:$a".toString()) || ex.contains("$g:*".toString()) || ex.contains('*:*') }

def seen = [] as Set
def queue = []
app.dependencies.each { d ->
    if (d.scope != 'system') queue << [g: d.groupId, a: d.artifactId, v: d.version, excl: d.exclusions.collect { "$it.groupId:$it.artifactId".toString() } as Set]
}
int written = 0
while (queue) {
    def n = queue.remove(0)
    String key = "$n.g:$n.a:$n.v"
    if (!seen.add(key)) continue
    def info = readPom(n.g, n.a, n.v)
    if (info == null) { log.warn("aar-jars: no POM for $key"); continue }
    if (info.packaging == 'aar' || (info.packaging == 'jar' && fetch(n.g, n.a, n.v, 'jar') == null)) {
        File jar = path(n.g, n.a, n.v, 'jar')
        File aar = fetch(n.g, n.a, n.v, 'aar')
        if (aar != null && !jar.exists()) {
            File tmp = new File(jar.path + '.part')
            def names = [] as Set
            new ZipOutputStream(tmp.newOutputStream()).withCloseable { out ->
                new ZipFile(aar).withCloseable { z ->
                    z.entries().findAll { it.name == 'classes.jar' || (it.name.startsWith('libs/') && it.name.endsWith('.jar')) }.each { e ->
                        File inner = File.createTempFile('aar', '.jar')
                        inner.withOutputStream { it << z.getInputStream(e) }
                        new ZipFile(inner).withCloseable { ij ->
                            ij.entries().each { ie ->
                                if (!ie.isDirectory() && names.add(ie.name)) {
                                    out.putNextEntry(new ZipEntry(ie.name))
                                    out << ij.getInputStream(ie)
                                    out.closeEntry()
                                }
                            }
                        }
                        inner.delete()
                    }
                }
            }
            tmp.renameTo(jar)
            File marks = new File(jar.parentFile, '_remote.repositories')
            marks << "${jar.name}>=\n"
            written++
        }
    }
    info.deps.each { d ->
        if (d.optional || !(d.scope in ['compile', 'runtime']) || excluded(n.excl, d.g, d.a)) return
        String v = managed["$d.g:$d.a".toString()] ?: cleanVersion(d.v ?: info.dm["$d.g:$d.a".toString()])
        if (!v) return
        queue << [g: d.g, a: d.a, v: v, excl: (n.excl + d.excl) as Set]
    }
}
log.info("aar-jars: ${seen.size()} POMs walked, $written AAR class jars written")
