#!/usr/bin/env python3
"""Recomputes build/excluded.txt, the files of src/main/java and stubs/ that are out of the build
for now, from real compiler output. It starts from every file (less those in build/left-out.txt,
out for good), compiles with Kotlin and then javac, takes out each file that has errors, and
repeats until the rest compiles; files that now compile are back in. A file whose declarations
are all gone from the build, or that uses one that is, goes out in the same round, which saves
rounds. Prints the count of first-commit files in the build. Usage: tools/recompute.py"""
import os, re, shutil, subprocess, sys, tempfile

sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
import compile as c

FIRST = "96eb98bdf9aaaccaf0a9f4d50d892906f6eb6aeb"
root = c.root
DECL = re.compile(r"^(?:(?:public|private|internal|protected|open|abstract|final|sealed|data|enum|annotation|"
                  r"inline|value|inner|static|strictfp|fun|expect|actual|const|lateinit|operator|infix|suspend|tailrec|external)\s+)*"
                  r"(?:(?:class|interface|object|typealias|enum|@interface|record)\s+(\w+)"
                  r"|(?:fun|val|var)\s+(?:<[^>]*>\s*)?(?:[\w.<>?, *]+\.)?(\w+))")
IMPORT = re.compile(r"^import\s+(?:static\s+)?(\w+(?:\.\w+)*)(\.\*)?")
PACKAGE = re.compile(r"^package\s+([\w.]+)")


def first_commit_files():
    out = subprocess.run(["git", "-C", root, "ls-tree", "-r", "--name-only", FIRST, "src/main/java"],
                         capture_output=True, text=True, check=True).stdout
    return {l for l in out.splitlines() if l.endswith((".kt", ".java"))}


def scan(path):
    """The file's package, the names it declares at top level, its imports and its words."""
    package, names, imports = "", set(), []
    text = open(os.path.join(root, path), encoding="utf-8", errors="replace").read()
    for line in text.splitlines():
        if line.startswith("package "):
            m = PACKAGE.match(line)
            package = m.group(1) if m else ""
        elif line.startswith("import "):
            m = IMPORT.match(line)
            if m:
                imports.append((m.group(1), bool(m.group(2))))
        elif line and not line[0].isspace():
            m = DECL.match(line)
            if m:
                names.add(m.group(1) or m.group(2))
    if path.endswith(".kt"):
        # the class that holds the file's top-level functions, which Java callers import
        m = re.search(r'@file:JvmName\("(\w+)"\)', text)
        names.add(m.group(1) if m else os.path.basename(path)[:-3] + "Kt")
    # words of the code only: a name in a comment or a string is no use of it, nor is one that
    # follows a dot (a qualified name such as android.webkit.WebView names another package's class)
    code = re.sub(r'//[^\n]*|/\*.*?\*/|"(?:\\.|[^"\\\n])*"', "", text, flags=re.S)
    return package, names, imports, set(re.findall(r"(?<![.\w])[A-Za-z_]\w*\b", code))


def doomed(files, info, out):
    """Files that use a name whose every declaration is out of the build. out maps each file that
    is out to the reason; the result adds these files, each with the name it uses."""
    declared = {}
    for f in files | set(out):
        package, names = info[f][0], info[f][1]
        for n in names:
            declared.setdefault(package + "." + n, set()).add(f)
    changed, out = True, dict(out)
    while changed:
        dead = {fq for fq, where in declared.items() if where <= out.keys()}
        dead_by_package = {}
        for fq in dead:
            p, n = fq.rsplit(".", 1)
            dead_by_package.setdefault(p, set()).add(n)
        changed = False
        for f in sorted(files - out.keys()):
            package, _, imports, words = info[f]
            bad = [package + "." + n for n in dead_by_package.get(package, ()) if n in words]
            for name, star in imports:
                if star:
                    bad += [name + "." + n for n in dead_by_package.get(name, ()) if n in words]
                else:
                    parts = name.split(".")
                    bad += [".".join(parts[:i]) for i in range(2, len(parts) + 1) if ".".join(parts[:i]) in dead]
            if bad:
                out[f] = "uses %s, which is out of the build" % sorted(bad)[0]
                changed = True
    return out


OPEN = ("java.", "javax.", "kotlin.", "org.w3c.", "org.xml.", "sun.", "com.sun.net.httpserver.", "dalvik.", "libcore.")


def library_names(classpath):
    """Classes and packages on the class path (jar entries), for the imports that resolve there;
    packages with Kotlin file facades (FooKt) count as packages, since those may hold a top-level
    function of any name (SupervisorJob, MainScope)."""
    import zipfile
    classes, packages, facades = set(), set(), set()
    for j in classpath:
        if not os.path.isfile(j):
            continue
        with zipfile.ZipFile(j) as z:
            for n in z.namelist():
                if n.endswith(".class"):
                    name = n[:-6].replace("/", ".").split("$")[0]
                    classes.add(name)
                    packages.add(name.rsplit(".", 1)[0])
                    if name.endswith("Kt"):
                        facades.add(name.rsplit(".", 1)[0])
    for d, _, names in os.walk(os.path.join(root, "libs", "target", "classes")):
        for n in names:
            if n.endswith(".class"):
                name = os.path.relpath(os.path.join(d, n[:-6]), os.path.join(root, "libs", "target", "classes"))
                name = name.replace(os.sep, ".").split("$")[0]
                classes.add(name)
                packages.add(name.rsplit(".", 1)[0])
                if name.endswith("Kt"):
                    facades.add(name.rsplit(".", 1)[0])
    return classes, packages, facades


def unresolved(files, info, libraries):
    """Files with an import that names nothing in the sources or on the class path: their errors
    are sure, so they go out before the first compile."""
    classes, packages, facades = libraries
    declared, source_packages = set(), set()
    for f in files:
        source_packages.add(info[f][0])
        for n in info[f][1]:
            declared.add(info[f][0] + "." + n)
    known = declared | classes
    out = {}
    for f in files:
        for name, star in info[f][2]:
            if name.startswith(OPEN):
                continue
            if star:
                ok = name in packages or name in source_packages or name in known
            else:
                parts = name.split(".")
                ok = any(".".join(parts[:i]) in known for i in range(2, len(parts) + 1))
                parent = ".".join(parts[:-1])
                ok = ok or (parts[-1][:1].islower() and parent in packages | source_packages) or parent in facades
            if not ok:
                out[f] = "imports %s, which exists nowhere" % name
                break
    return out


def main():
    first = first_commit_files()
    left_out = set()
    listing = os.path.join(root, "build", "left-out.txt")
    if os.path.exists(listing):
        left_out = {l.split(" ")[0] for l in open(listing) if l.strip() and not l.startswith("#")}
    every = set()
    for tree in ("src/main/java", "stubs"):
        for f in c.sources(os.path.join(root, tree)):
            every.add(os.path.relpath(f, root))
    files = every - left_out
    info = {f: scan(f) for f in files}
    work = tempfile.mkdtemp()
    gen = os.path.join(work, "r")
    subprocess.run([sys.executable, os.path.join(root, "tools", "prepare.py"), "--r-only", gen], check=True)
    r_files = c.sources(gen)
    classpath = c.app_classpath()
    for f in r_files:
        rel = os.path.relpath(f, root)
        info[rel] = scan(rel)
    every_r = {os.path.relpath(f, root) for f in r_files}
    out = unresolved(files | every_r, info, library_names(classpath))
    for f in files:
        if info[f][0] == "kotlin" or info[f][0].startswith("kotlin."):
            # kotlinc stops at the first of these, one a round: "only the Kotlin standard library
            # is allowed to use the 'kotlin' package"
            out[f] = "kotlinc refuses files in the kotlin package"
    out = doomed(files, info, {f: why for f, why in out.items() if f not in every_r})
    print("before compiling: %d files name something that exists nowhere, or use such a file" % len(out), flush=True)
    rounds = 0
    while True:
        rounds += 1
        inside = sorted(files - out.keys())
        classes = os.path.join(work, "classes%d" % rounds)
        code, output = c.kotlinc([os.path.join(root, f) for f in inside] + r_files, classes, classpath, os.environ.get("RECOMPUTE_MEMORY", "8g"))
        step = "kotlin"
        found = c.errors(output)
        if not found and code == 0:
            java = [os.path.join(root, f) for f in inside if f.endswith(".java")] + r_files
            code, output = c.javac(java, classes, classpath + [classes], ["-XDshould-stop.ifError=FLOW"])
            step = "javac"
            found = c.errors(output)
        if code and not found:
            sys.exit("the compiler failed without naming a file:\n" + output[-5000:])
        bad = {os.path.relpath(f, root) for f in found}
        if not bad:
            break
        before = len(out)
        for f in bad:
            out[f] = "%s: %s" % (step, found[os.path.join(root, f)][0][:200])
        out = doomed(files, info, out)
        print("round %d (%s): %d files with errors, %d out in all" % (rounds, step, len(bad), len(out)), flush=True)
        for f in sorted(bad)[:3]:
            print("    %s: %s" % (f, found[os.path.join(root, f)][0][:150]), flush=True)
        if len(out) == before:
            sys.exit("no progress:\n" + output[-5000:])
    with open(os.path.join(root, "build", "excluded.txt"), "w") as f:
        f.write("# Files out of the build for now, each with the first reason found: written by tools/recompute.py\n"
                "# from compiler output (kotlin:/javac: an error at that line), or from the names the file uses.\n")
        for p in sorted(set(out) | left_out):
            f.write("%s — %s\n" % (p, out.get(p, "left out for good: see build/left-out.txt")))
    shutil.rmtree(work, ignore_errors=True)
    built = len([f for f in first if f in files - out.keys()])
    print("first-commit files in the build: %d of %d" % (built, len(first)))


if __name__ == "__main__":
    main()
