// Android build steps that Maven lacks: each AAR's classes go onto the class path that its scope
// names, aapt makes R (for the app and the libraries' packages) and the resources apk, and
// Robolectric is told where the manifest and that apk are.
import java.util.zip.ZipFile

def base = project.basedir
def target = new File(project.build.directory)
def classes = new File(project.build.outputDirectory)
def testClasses = new File(project.build.testOutputDirectory)

def unzip = { File zip, File into ->
    def zf = new ZipFile(zip)
    zf.entries().each { e ->
        def out = new File(into, e.name)
        if (e.isDirectory()) { out.mkdirs(); return }
        out.parentFile.mkdirs()
        out.withOutputStream { os -> zf.getInputStream(e).withStream { os << it } }
    }
    zf.close()
}

def resDirs = []
def packages = []
project.artifacts.findAll { it.type == 'aar' }.sort { it.dependencyTrail.size() }.each { a ->
    def dir = new File(target, "aars/${a.groupId}_${a.artifactId}")
    dir.deleteDir()
    unzip(a.file, dir)
    def into = a.scope == 'test' ? testClasses : classes
    def jars = [new File(dir, 'classes.jar')] + (new File(dir, 'libs').listFiles()?.toList() ?: [])
    jars.findAll { it.name.endsWith('.jar') && it.exists() }.each { unzip(it, into) }
    if (a.scope == 'test') return
    if (new File(dir, 'res').isDirectory()) resDirs << new File(dir, 'res')
    def pkg = (new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)[0][1]
    def rTxt = new File(dir, 'R.txt')
    def hasR = new ZipFile(new File(dir, 'classes.jar')).withCloseable { z -> z.getEntry(pkg.replace('.', '/') + '/R.class') != null }
    if (rTxt.exists() && rTxt.length() > 0 && !hasR) packages << pkg
}

def gen = new File(target, 'generated-sources/r')
gen.mkdirs()
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
           '-M', "${base}/src/main/AndroidManifest.xml",
           '-I', '/usr/share/android-framework-res/framework-res.apk',
           '-S', "${base}/src/main/res"]
resDirs.each { cmd += ['-S', it.path] }
cmd += ['-A', "${base}/src/main/assets", '-J', gen.path, '--extra-packages', packages.join(':'),
        '-F', "${target}/resources.ap_"]
def proc = cmd.collect { it.toString() }.execute()
def err = new StringBuffer()
proc.consumeProcessErrorStream(err)
proc.inputStream.text
if (proc.waitFor() != 0) throw new RuntimeException("aapt failed: " + err)

project.addCompileSourceRoot(gen.path)
project.addCompileSourceRoot("${base}/stubs/firebase")
project.addTestCompileSourceRoot("${base}/stubs/server")
project.addTestCompileSourceRoot("${base}/src/example/java")

def config = new File(testClasses, 'com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = "android_merged_manifest=${base}/src/main/AndroidManifest.xml\n" +
        "android_resource_apk=${target}/resources.ap_\n" +
        "android_custom_package=com.simplex.pidelovillavo\n"
