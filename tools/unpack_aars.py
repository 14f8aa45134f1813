#!/usr/bin/env python3
"""Unpacks each AAR in libs/target/aar-files into libs/target/aar/<groupId>.<artifactId>/ (its res/, manifest
and R.txt for aapt) and merges its classes.jar and libs/*.jar (classes, and the .kotlin_module files through which Kotlin
sees top-level functions) into libs/target/classes, so that the
libs jar holds every served Android library's classes. Values written for aapt2 are put in the
form that Debian's aapt (v1) reads: <id name=.../> as <item type="id" .../>, a framework
attribute without a format of its own, and an attribute named twice in one declare-styleable once."""
import io, os, re, sys, zipfile


def once_per_styleable(match):
    seen, lines = set(), []
    for line in match.group(0).split("\n"):
        name = re.search(r'<attr name="([^"]+)"', line)
        if name and name.group(1) in seen:
            continue
        if name:
            seen.add(name.group(1))
        lines.append(line)
    return "\n".join(lines)


def for_aapt(res):
    for d, _, names in os.walk(res):
        for n in names:
            if os.path.basename(d).startswith("values") and n.endswith(".xml"):
                path = os.path.join(d, n)
                text = open(path, encoding="utf-8").read()
                new = re.sub(r'<id name="([^"]+)"\s*(/>|></id>)', r'<item type="id" name="\1"/>', text)
                new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', new)
                new = re.sub(r"<declare-styleable[^>]*>.*?</declare-styleable>", once_per_styleable, new, flags=re.S)
                if new != text:
                    open(path, "w", encoding="utf-8").write(new)


target = sys.argv[1]
files, out, classes = (os.path.join(target, d) for d in ("aar-files", "aar", "classes"))
for name in sorted(os.listdir(files)):
    if not name.endswith(".aar"):
        continue
    dest = os.path.join(out, re.sub(r"-[0-9][^-]*\.aar$", "", name))
    with zipfile.ZipFile(os.path.join(files, name)) as aar:
        aar.extractall(dest)
        for_aapt(os.path.join(dest, "res"))
        for entry in aar.namelist():
            if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                with zipfile.ZipFile(io.BytesIO(aar.read(entry))) as jar:
                    for member in jar.namelist():
                        if (not member.startswith("META-INF/") or member.endswith(".kotlin_module")) and not member.endswith("/"):
                            path = os.path.join(classes, member)
                            if not os.path.exists(path):
                                jar.extract(member, classes)
