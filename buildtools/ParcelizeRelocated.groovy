// Build helper, run by the root pom. kotlin-parcelize-compiler is published for the embeddable
// compiler (IntelliJ classes relocated under org.jetbrains.kotlin.com.intellij), while
// kotlin-maven-plugin runs the plain kotlin-compiler. This writes a copy with those references
// moved back (constant pool strings only) into the local repository as
// org.jetbrains.kotlin:kotlin-parcelize-compiler-maven, which app/pom.xml hands to kotlinc.
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

String version = project.properties['kotlin.version']
File repo = new File(session.localRepository.basedir, 'org/jetbrains/kotlin')
File out = new File(repo, "kotlin-parcelize-compiler-maven/$version/kotlin-parcelize-compiler-maven-${version}.jar")
if (out.exists()) return
File src = new File(repo, "kotlin-parcelize-compiler/$version/kotlin-parcelize-compiler-${version}.jar")
if (!src.exists()) {
    src.parentFile.mkdirs()
    src.withOutputStream { it << new URL("${project.remoteArtifactRepositories.first().url}/org/jetbrains/kotlin/kotlin-parcelize-compiler/$version/${src.name}").openStream() }
}
def relocate = { String s -> s.replace('org/jetbrains/kotlin/com/intellij/', 'com/intellij/').replace('org.jetbrains.kotlin.com.intellij.', 'com.intellij.') }

def rewriteClass = { byte[] bytes ->
    def input = new DataInputStream(new ByteArrayInputStream(bytes))
    def buffer = new ByteArrayOutputStream()
    def output = new DataOutputStream(buffer)
    output.writeInt(input.readInt())
    output.writeShort(input.readUnsignedShort())
    output.writeShort(input.readUnsignedShort())
    int count = input.readUnsignedShort()
    output.writeShort(count)
    for (int i = 1; i < count; i++) {
        int tag = input.readUnsignedByte()
        output.writeByte(tag)
        switch (tag) {
            case 1: output.writeUTF(relocate(input.readUTF())); break
            case [3, 4, 9, 10, 11, 12, 17, 18]: output.writeInt(input.readInt()); break
            case [5, 6]: output.writeLong(input.readLong()); i++; break
            case [7, 8, 16, 19, 20]: output.writeShort(input.readUnsignedShort()); break
            case 15: output.writeByte(input.readUnsignedByte()); output.writeShort(input.readUnsignedShort()); break
            default: throw new IllegalStateException("constant pool tag $tag")
        }
    }
    output.write(input.readAllBytes())
    buffer.toByteArray()
}

out.parentFile.mkdirs()
File tmp = new File(out.path + '.part')
new ZipOutputStream(tmp.newOutputStream()).withCloseable { zip ->
    new ZipFile(src).withCloseable { jar ->
        jar.entries().each { e ->
            if (e.isDirectory()) return
            byte[] data = jar.getInputStream(e).bytes
            if (e.name.endsWith('.class')) data = rewriteClass(data)
            else if (e.name.startsWith('META-INF/services/')) data = relocate(new String(data, 'UTF-8')).getBytes('UTF-8')
            zip.putNextEntry(new ZipEntry(relocate(e.name)))
            zip.write(data)
            zip.closeEntry()
        }
    }
}
tmp.renameTo(out)
new File(out.parentFile, "kotlin-parcelize-compiler-maven-${version}.pom").text = """<project xmlns="http://maven.apache.org/POM/4.0.0">
  <modelVersion>4.0.0</modelVersion>
  <groupId>org.jetbrains.kotlin</groupId>
  <artifactId>kotlin-parcelize-compiler-maven</artifactId>
  <version>$version</version>
</project>
"""
log.info("parcelize: wrote $out")
