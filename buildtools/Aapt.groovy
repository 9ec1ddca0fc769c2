// Build helper, run by app/pom.xml in generate-sources: packs the app's resources with
// Debian's aapt (v1, framework API 29), with the resources of every .aar on the class path.
// Writes R.java for the app and for each library package, the resource APK, the merged manifest,
// and the config Robolectric reads from com/android/tools/test_config.properties.
import groovy.xml.XmlSlurper
import java.util.zip.ZipFile

File root = new File(project.basedir, '..').canonicalFile
File target = new File(project.build.directory)
File aarDir = new File(target, 'aar')
File rDir = new File(target, 'generated-sources/r')
File framework = new File('/usr/share/android-framework-res/framework-res.apk')
String appPackage = 'com.selritro.focusx'

def run = { List cmd ->
    def p = new ProcessBuilder(cmd.collect { it.toString() }).redirectErrorStream(true).start()
    String out = p.inputStream.text
    if (p.waitFor() != 0) throw new RuntimeException("${cmd[0]} failed:\n$out")
    out
}

// Attributes the API 29 framework knows; newer ones in library resources are dropped.
def known = [] as Set
run(['aapt', 'dump', 'resources', framework]).eachLine { l ->
    def m = l =~ /spec resource 0x\w+ android:attr\/(\w+):/
    if (m) known << m[0][1]
}
def keep = { String name -> known.contains(name) }

def rewrite = { String xml ->
    xml = xml.replaceAll(/(?s)<(macro|public-group|staging-public-group|staging-public-group-final|overlayable)\b[^>]*?(\/>|>.*?<\/\1>)/, '')
    xml = xml.replaceAll(/<public\b[^>]*\/>/, '')
    xml = xml.replaceAll(/<id\s+name=("[^"]*")\s*\/>/, '<item type="id" name=$1/>')
    xml = xml.replaceAll(/(?s)<item\s+name="android:(\w+)"[^>]*?(\/>|>.*?<\/item>)/) { all, n, rest -> keep(n) ? all : '' }
    xml = xml.replaceAll(/(?s)<attr\s+name="android:(\w+)"[^>]*?(\/>|>.*?<\/attr>)/) { all, n, rest -> keep(n) ? all : '' }
    xml.replaceAll(/\sandroid:(\w+)="[^"]*"/) { all, n -> keep(n) ? all : '' }
}

// One folder per library .aar (the winning version Maven put on the class path).
aarDir.deleteDir()
def libs = []
project.artifacts.each { a ->
    File aar = a.file ? new File(a.file.parentFile, a.file.name.replaceFirst(/\.jar$/, '.aar')) : null
    if (aar == null || !aar.exists()) return
    File dir = new File(aarDir, "${a.groupId}_${a.artifactId}")
    new ZipFile(aar).withCloseable { z ->
        z.entries().findAll { !it.isDirectory() && (it.name == 'AndroidManifest.xml' || it.name.startsWith('res/')) }.each { e ->
            def parts = e.name.split('/')
            if (parts.length > 2 && parts[1].split('-').any { it ==~ /v\d+/ && (it.substring(1) as int) > 29 }) return
            File f = new File(dir, e.name)
            f.parentFile.mkdirs()
            String xml = e.name.endsWith('.xml') && e.name.startsWith('res/') ? rewrite(z.getInputStream(e).getText('UTF-8')) : null
            // aapt v1 wants an id declared (@+id) before a layout refers to it.
            if (xml != null && !parts[1].startsWith('values')) xml = xml.replace('"@id/', '"@+id/')
            if (xml != null) f.text = xml
            else f.withOutputStream { it << z.getInputStream(e) }
        }
    }
    File manifest = new File(dir, 'AndroidManifest.xml')
    if (manifest.exists()) libs << [dir: dir, manifest: manifest, pkg: new XmlSlurper().parse(manifest).@package.text()]
}

// Merged manifest: the app's own, plus the components the libraries declare.
def ns = 'http://schemas.android.com/apk/res/android'
def factory = javax.xml.parsers.DocumentBuilderFactory.newInstance()
factory.namespaceAware = true
def doc = factory.newDocumentBuilder().parse(new File(root, 'src/main/AndroidManifest.xml'))
def application = doc.getElementsByTagName('application').item(0)
def byName = [:]
def children = { node -> (0..<node.childNodes.length).collect { node.childNodes.item(it) }.findAll { it.nodeType == 1 } }
children(application).each { byName[it.getAttributeNS(ns, 'name')] = it }
libs.each { lib ->
    def ldoc = factory.newDocumentBuilder().parse(lib.manifest)
    def lapp = ldoc.getElementsByTagName('application').item(0)
    if (lapp == null) return
    children(lapp).findAll { it.tagName in ['activity', 'service', 'receiver', 'provider'] }.each { c ->
        String name = c.getAttributeNS(ns, 'name')
        if (name.startsWith('.')) name = lib.pkg + name
        def existing = byName[name]
        if (existing == null) {
            def copy = doc.importNode(c, true)
            copy.setAttributeNS(ns, 'android:name', name)
            application.appendChild(copy)
            byName[name] = copy
        } else {
            children(c).findAll { it.tagName == 'meta-data' }.each { existing.appendChild(doc.importNode(it, true)) }
        }
    }
}
File mergedManifest = new File(target, 'merged/AndroidManifest.xml')
mergedManifest.parentFile.mkdirs()
def transformer = javax.xml.transform.TransformerFactory.newInstance().newTransformer()
def sw = new StringWriter()
transformer.transform(new javax.xml.transform.dom.DOMSource(doc), new javax.xml.transform.stream.StreamResult(sw))
mergedManifest.text = sw.toString().replace('${applicationId}', appPackage)
    .replaceAll(/\s(tools:\w+|xmlns:tools)="[^"]*"/, '')

rDir.deleteDir()
rDir.mkdirs()
File apk = new File(target, 'resources.ap_')
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', mergedManifest, '-I', framework,
           '-S', new File(root, 'src/main/res')]
libs.each { if (new File(it.dir, 'res').exists()) cmd += ['-S', new File(it.dir, 'res')] }
File assets = new File(root, 'src/main/assets')
if (assets.exists()) cmd += ['-A', assets]
cmd += ['-J', rDir, '-F', apk]
def pkgs = libs*.pkg.findAll { it && it != appPackage }.unique()
if (pkgs) cmd += ['--extra-packages', pkgs.join(':')]
run(cmd)

File config = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = "android_merged_manifest=${mergedManifest.absolutePath}\n" +
    "android_resource_apk=${apk.absolutePath}\n" +
    "android_custom_package=$appPackage\n"
log.info("aapt: ${libs.size()} libraries, R for ${pkgs.size() + 1} packages")
