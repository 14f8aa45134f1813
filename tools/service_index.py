#!/usr/bin/env python3
"""Writes the index that ClassRegistry reads: each service type that an @ServiceBinding (or
@ServiceImpl) class of the build names, with the classes bound to it in path order, as
com.bytedance.i18n.di.ServiceIndex.
Usage: tools/service_index.py [SOURCES...] [--out DIR]; by default it reads the sources that
tools/prepare.py copied (app/target/src-in, stubs-in) and writes into the generated R folder, which
aapt empties first, so run it after aapt."""
import argparse, os, re

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
target = os.path.join(root, "app", "target")
BINDING = re.compile(r"@(?:ServiceBinding|ServiceImpl)\b")
DECLARATION = re.compile(r"(?:\s*(?:/\*.*?\*/|//[^\n]*|@\w+(?:\([^)]*\))?|public|internal|private|protected|abstract|"
                         r"open|final|data|sealed|static|inner))*\s*(?:class|object|interface|enum)\s+(\w+)", re.S)
CLASS_REF = re.compile(r"([A-Za-z_][\w.]*)\s*(?:::class|\.class)\b")
OPENER = re.compile(r"\b(?:class|object|interface|enum)\s+(\w+)[^{;=]*?\{")


def arguments(text, start):
    """The text inside the parentheses that open at or after start, and the index past them."""
    i = text.index("(", start)
    depth = 0
    for j in range(i, len(text)):
        if text[j] == "(":
            depth += 1
        elif text[j] == ")":
            depth -= 1
            if depth == 0:
                return text[i + 1:j], j + 1
    return text[i + 1:], len(text)


def enclosing(text, position):
    """The names of the classes whose bodies hold position, outermost first."""
    names = []
    for m in OPENER.finditer(text, 0, position):
        depth, i = 0, m.end() - 1
        while i < len(text):
            if text[i] == "{":
                depth += 1
            elif text[i] == "}":
                depth -= 1
                if depth == 0:
                    break
            i += 1
        if i > position:
            names.append(m.group(1))
    return names


def resolve(name, package, imports):
    """The binary name of a class reference, from the file's imports or its package."""
    parts = name.split(".")
    if parts[0] in imports:
        head = imports[parts[0]]
    elif parts[0][:1].islower():
        # A qualified name: the package parts are lower case, the class parts start upper case.
        split = next((i for i, p in enumerate(parts) if p[:1].isupper()), len(parts) - 1)
        head, parts = ".".join(parts[:split + 1]), parts[split:]
    else:
        head = (package + "." if package else "") + parts[0]
    return head + "".join("$" + p for p in parts[1:])


def bindings(path):
    text = open(path, encoding="utf-8", errors="ignore").read()
    if not BINDING.search(text):
        return []
    package = re.search(r"^\s*package\s+([\w.]+)", text, re.M)
    package = package.group(1) if package else ""
    imports = {}
    for m in re.finditer(r"^\s*import\s+([\w.]+)(?:\s+as\s+(\w+))?", text, re.M):
        imports[m.group(2) or m.group(1).rsplit(".", 1)[-1]] = m.group(1)
    found = []
    for m in BINDING.finditer(text):
        rest = text[m.end():]
        if rest.lstrip().startswith("("):
            args, end = arguments(text, m.end())
        else:
            args, end = "", m.end()
        declaration = DECLARATION.match(text, end)
        if not declaration:
            continue
        outer = enclosing(text, m.start())
        impl = (package + "." if package else "") + "$".join(outer + [declaration.group(1)])
        for ref in CLASS_REF.findall(args):
            found.append((resolve(ref, package, imports), impl))
    return found


def aliases(path):
    """The Kotlin type aliases that a file declares, as binary name of the alias -> of its class."""
    text = open(path, encoding="utf-8", errors="ignore").read()
    if "typealias" not in text:
        return {}
    package = re.search(r"^\s*package\s+([\w.]+)", text, re.M)
    package = package.group(1) if package else ""
    imports = {}
    for m in re.finditer(r"^\s*import\s+([\w.]+)(?:\s+as\s+(\w+))?", text, re.M):
        imports[m.group(2) or m.group(1).rsplit(".", 1)[-1]] = m.group(1)
    return {(package + "." if package else "") + m.group(1): resolve(m.group(2), package, imports)
            for m in re.finditer(r"^typealias\s+(\w+)\s*=\s*([\w.]+)\s*$", text, re.M)}


def main():
    parser = argparse.ArgumentParser()
    parser.add_argument("sources", nargs="*")
    parser.add_argument("--out", default=os.path.join(target, "generated-sources", "r"))
    opts = parser.parse_args()
    sources = opts.sources or [os.path.join(target, "src-in"), os.path.join(target, "stubs-in")]
    index, paths, alias = {}, [], {}
    for source in sources:
        found = []
        for d, _, names in os.walk(source):
            found += [os.path.join(d, n) for n in names if n.endswith((".kt", ".java"))]
        paths += sorted(found)
    for path in paths:
        if path.endswith(".kt"):
            alias.update(aliases(path))
    for path in paths:
        for service, impl in bindings(path):
            seen = {service}
            while alias.get(service, service) not in seen:
                service = alias[service]
                seen.add(service)
            if impl not in index.setdefault(service, []):
                index[service].append(impl)
    services = sorted(index)
    out = os.path.join(opts.out, "com", "bytedance", "i18n", "di")
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, "ServiceIndex.java"), "w") as f:
        f.write("package com.bytedance.i18n.di;\n\n"
                "/** Written by tools/service_index.py: the classes bound to each service by @ServiceBinding. */\n"
                "public final class ServiceIndex {\n"
                "    public static final String[] SERVICES = {\n")
        f.write("".join('        "%s",\n' % s for s in services))
        f.write("    };\n\n    public static final String[][] IMPLEMENTATIONS = {\n")
        f.write("".join("        {%s},\n" % ", ".join('"%s"' % i for i in index[s]) for s in services))
        f.write("    };\n}\n")
    print("service index: %d services, %d bindings" % (len(services), sum(len(v) for v in index.values())))


if __name__ == "__main__":
    main()
