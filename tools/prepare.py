#!/usr/bin/env python3
"""Before the app module compiles: copies src/main/java and stubs/, less the files named in
build/excluded.txt, to app/target/src-in and stubs-in, and runs
Debian's aapt over src/main/res and the served AARs' res/ to make R (for the app's package and
each library's) and the resource file that Robolectric reads, then tools/service_index.py (the
@ServiceBinding index that ClassRegistry reads). With --r-only DIR it writes R and the index, for
every source file, into DIR alone."""
import os, re, shutil, subprocess, sys

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
target = os.path.join(root, "app", "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def excluded():
    path = os.path.join(root, "build", "excluded.txt")
    if not os.path.exists(path):
        return set()
    return {l.split(" — ")[0].strip() for l in open(path) if l.strip() and not l.startswith("#")}


def copy_sources(tree, out):
    out = os.path.join(target, out)
    shutil.rmtree(out, ignore_errors=True)
    src = os.path.join(root, tree)
    skip = excluded()
    for d, _, names in os.walk(src):
        for n in names:
            rel = os.path.relpath(os.path.join(d, n), root)
            if rel in skip:
                continue
            dest = os.path.join(out, os.path.relpath(os.path.join(d, n), src))
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            shutil.copy2(os.path.join(d, n), dest)


def aapt(gen, apk):
    aars = os.path.join(root, "libs", "target", "aar")
    res, packages = [os.path.join(root, "src", "main", "res")], []
    for name in sorted(os.listdir(aars)):
        manifest = os.path.join(aars, name, "AndroidManifest.xml")
        package = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
        if os.path.isdir(os.path.join(aars, name, "res")):
            res.append(os.path.join(aars, name, "res"))
            packages.append(package)
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(root, "src", "main", "AndroidManifest.xml"), "-I", FRAMEWORK,
           "-J", gen, "--extra-packages", ":".join(sorted(set(packages)))] + (["-F", apk] if apk else [])
    assets = os.path.join(root, "src", "main", "assets")
    if apk and os.path.isdir(assets):
        cmd += ["-A", assets]
    for r in res:
        cmd += ["-S", r]
    subprocess.run(cmd, check=True)


def test_config():
    config = os.path.join(target, "generated-test-resources", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\n" % os.path.join(target, "resources.ap_"))
        f.write("android_merged_manifest=%s\n" % os.path.join(root, "src", "main", "AndroidManifest.xml"))
        f.write("android_merged_assets=%s\n" % os.path.join(root, "src", "main", "assets"))
        f.write("android_custom_package=world.social.group.video.share\n")


if __name__ == "__main__":
    index = [sys.executable, os.path.join(root, "tools", "service_index.py")]
    if sys.argv[1:2] == ["--r-only"]:
        aapt(sys.argv[2], None)
        subprocess.run(index + [os.path.join(root, "src", "main", "java"), os.path.join(root, "stubs"),
                                "--out", sys.argv[2]], check=True)
        sys.exit()
    os.makedirs(target, exist_ok=True)
    copy_sources(os.path.join("src", "main", "java"), "src-in")
    copy_sources("stubs", "stubs-in")
    aapt(os.path.join(target, "generated-sources", "r"), os.path.join(target, "resources.ap_"))
    subprocess.run(index, check=True)
    test_config()
