#!/usr/bin/env python3
"""The compiler runs behind tools/recompute.py and tools/check.py: Kotlin (the embeddable compiler
that the Maven build uses, with the same plugin and options) and javac, over the app's class path
(the libs module, android-all, stubs/ and the R classes that tools/prepare.py makes)."""
import glob, os, re, subprocess, tempfile

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
m2 = os.path.expanduser("~/.m2/repository")
KOTLIN = "1.9.24"
ERROR = re.compile(r"^(?:e: )?(?:file://)?([^:\s]+\.(?:kt|java)):(\d+):(?:\d+:)?\s*error:\s*(.*)$")


def jar(group, artifact, version):
    return os.path.join(m2, group.replace(".", "/"), artifact, version, "%s-%s.jar" % (artifact, version))


def compiler_classpath():
    k = "org.jetbrains.kotlin"
    return [jar(k, "kotlin-compiler-embeddable", KOTLIN), jar(k, "kotlin-stdlib", KOTLIN),
            jar(k, "kotlin-script-runtime", KOTLIN), jar(k, "kotlin-reflect", "1.6.10"),
            jar(k, "kotlin-daemon-embeddable", KOTLIN), jar("org.jetbrains.intellij.deps", "trove4j", "1.0.20200330"),
            jar("org.jetbrains", "annotations", "13.0")]


def app_classpath():
    """The libs module's jars and classes (built by `mvn -q -pl libs package`) and android-all."""
    listing = os.path.join(root, "libs", "target", "classpath.txt")
    if not os.path.exists(listing):
        subprocess.run(["mvn", "-q", "-f", os.path.join(root, "libs", "pom.xml"), "dependency:build-classpath",
                        "-Dmdep.outputFile=" + listing], check=True)
    jars = [j for j in open(listing).read().strip().split(":") if j.endswith(".jar")]
    return jars + [os.path.join(root, "libs", "target", "classes"),
                   jar("org.robolectric", "android-all", "15-robolectric-14663667-2")]


def sources(*dirs):
    found = []
    for d in dirs:
        d = os.path.abspath(d)
        found += glob.glob(os.path.join(d, "**", "*.kt"), recursive=True)
        found += glob.glob(os.path.join(d, "**", "*.java"), recursive=True)
    return found


def errors(output):
    """Maps each file that has an error to its first messages."""
    found = {}
    for line in output.splitlines():
        m = ERROR.match(line.strip())
        if m:
            found.setdefault(os.path.realpath(m.group(1)), []).append("%s: %s" % (m.group(2), m.group(3)))
    return found


def kotlinc(files, out, classpath, memory="8g"):
    with tempfile.NamedTemporaryFile("w", suffix=".args", delete=False) as args:
        args.write("\n".join(['-d', out, '-classpath', ":".join(classpath), "-jvm-target", "1.8", "-nowarn",
                              "-no-stdlib", "-no-reflect", "-Xnullability-annotations=@android.annotation:warn", "-Xjvm-default=all-compatibility",
                              "-Xplugin=" + jar("org.jetbrains.kotlin", "kotlin-parcelize-compiler", KOTLIN)]
                             + ['"%s"' % f for f in files]))
    run = subprocess.run(["java", "-Xmx" + memory, "-Xss32m", "-cp", ":".join(compiler_classpath()),
                          "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler", "@" + args.name],
                         capture_output=True, text=True)
    os.unlink(args.name)
    return run.returncode, run.stdout + run.stderr


def javac(files, out, classpath, extra=()):
    with tempfile.NamedTemporaryFile("w", suffix=".args", delete=False) as args:
        args.write("\n".join(['-d', out, '-classpath', ":".join(classpath), "-source", "1.8", "-target", "1.8",
                              "-encoding", "UTF-8", "-proc:none", "-nowarn", "-Xmaxerrs", "1000000"] + list(extra)
                             + ['"%s"' % f for f in files]))
    run = subprocess.run(["javac", "-J-Xmx4g", "@" + args.name], capture_output=True, text=True)
    os.unlink(args.name)
    return run.returncode, run.stdout + run.stderr
