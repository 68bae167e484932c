#!/usr/bin/env python3
"""Android steps of the Maven build (run by exec-maven-plugin in generate-sources).

1. Unpacks the classes (classes.jar, libs/*.jar, META-INF/*.kotlin_module) of every AAR on the class path
   into target/classes, so javac, kotlinc and surefire see them.
2. Compiles the resources of every AAR and of src/main/res with aapt2, links them with
   src/main/AndroidManifest.xml against Debian's framework-res.apk, writes R for the app and for every
   library package into target/generated-sources/r, and the resource APK that Robolectric reads
   (com/android/tools/test_config.properties on the test class path).
3. Copies the compile set into target/generated-sources/app: every file of src/main/java and stubs/java
   but those that build/excluded.txt names (paths from the project root; not in the build yet).

Usage: android.py <basedir> <class path file written by dependency:build-classpath>
"""
import fnmatch, os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def unpack_aar(aar, name, classes, work):
    out = os.path.join(work, name)
    with zipfile.ZipFile(aar) as z:
        names = z.namelist()
        for n in names:
            if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar")):
                jar = os.path.join(out, n)
                os.makedirs(os.path.dirname(jar), exist_ok=True)
                with open(jar, "wb") as f:
                    f.write(z.read(n))
                with zipfile.ZipFile(jar) as j:
                    for e in j.namelist():
                        if e.endswith(".class") or e.endswith(".kotlin_module") or (
                                e.startswith("META-INF/services/")):
                            j.extract(e, classes)
        res = [n for n in names if n.startswith("res/") and not n.endswith("/")]
        if res:
            z.extractall(out, res)
        manifest = z.read("AndroidManifest.xml").decode("utf-8", "replace")
    package = re.search(r'package="([^"]+)"', manifest).group(1)
    return package, (os.path.join(out, "res") if res else None)


def aapt2_compile(res_dir, flat):
    if not os.path.exists(flat):
        subprocess.run(["aapt2", "compile", "--dir", res_dir, "-o", flat], check=True)
    return flat


def excluded_patterns(basedir):
    path = os.path.join(basedir, "build", "excluded.txt")
    pats = []
    if os.path.exists(path):
        for line in open(path):
            line = line.strip()
            if line and not line.startswith("#"):
                pats.append(line)
    return pats


def is_excluded(rel, pats):
    for p in pats:
        if p.endswith("/") and rel.startswith(p):
            return True
        if fnmatch.fnmatchcase(rel, p):
            return True
    return False


def copy_compile_set(basedir, target):
    out = os.path.join(target, "generated-sources", "app")
    shutil.rmtree(out, ignore_errors=True)
    pats = excluded_patterns(basedir)
    count = 0
    for root in (os.path.join(basedir, "src", "main", "java"), os.path.join(basedir, "stubs", "java")):
        for d, _, files in os.walk(root):
            for f in files:
                if not (f.endswith(".java") or f.endswith(".kt")):
                    continue
                full = os.path.join(d, f)
                rel = os.path.relpath(full, root)
                if is_excluded(os.path.relpath(full, basedir), pats):
                    continue
                dest = os.path.join(out, rel)
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                shutil.copyfile(full, dest)
                count += 1
    print("compile set: %d files" % count)


def main():
    basedir, cpfile = sys.argv[1], sys.argv[2]
    target = os.path.join(basedir, "target")
    classes = os.path.join(target, "classes")
    work = os.path.join(target, "aar")
    flats = os.path.join(target, "aapt")
    for d in (classes, work, flats):
        os.makedirs(d, exist_ok=True)
    entries = open(cpfile).read().strip().split(os.pathsep)
    packages, libs = [], []
    for aar in entries:
        if not aar.endswith(".aar"):
            continue
        name = os.path.basename(aar)[:-4]
        package, res = unpack_aar(aar, name, classes, work)
        packages.append(package)
        if res:
            libs.append(aapt2_compile(res, os.path.join(flats, name + ".zip")))
    app_flat = os.path.join(flats, "app.zip")
    if os.path.exists(app_flat):
        os.remove(app_flat)
    app_res = os.path.join(basedir, "src", "main", "res")
    cmd = ["aapt2", "link", "--auto-add-overlay", "-I", FRAMEWORK,
           "--manifest", os.path.join(basedir, "src", "main", "AndroidManifest.xml"),
           "-o", os.path.join(target, "resources.ap_"),
           "--java", os.path.join(target, "generated-sources", "r")]
    extra = sorted(set(packages) - {"com.melvivia.digitalkyats"})
    if extra:
        cmd += ["--extra-packages", ":".join(extra)]
    assets = os.path.join(basedir, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    for lib in libs:
        cmd += ["-R", lib]
    if os.path.isdir(app_res):
        cmd += ["-R", aapt2_compile(app_res, app_flat)]
    shutil.rmtree(os.path.join(target, "generated-sources", "r"), ignore_errors=True)
    os.makedirs(os.path.join(target, "generated-sources", "r"))
    subprocess.run(cmd, check=True)
    config = os.path.join(target, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % os.path.join(basedir, "src", "main", "AndroidManifest.xml"))
        f.write("android_resource_apk=%s\n" % os.path.join(target, "resources.ap_"))
        f.write("android_custom_package=com.melvivia.digitalkyats\n")
    copy_compile_set(basedir, target)


if __name__ == "__main__":
    main()
