#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: every string and colour that src/main/res defines keeps the
number that the project's own id tables give it (app.resource.StringIds, app.strings.StringRes,
app.resource2.ResourceIds), so code that reads those numbers meets the same resource.
usage: pin-ids.py <basedir>"""
import os, re, sys
base = sys.argv[1]
java, res = os.path.join(base, 'src/main/java'), os.path.join(base, 'src/main/res')
tables = {'string': ['app/resource/StringIds.java', 'app/strings/StringRes.java'],
          'color': ['app/resource2/ResourceIds.java']}
ids = {}
for rtype, files in tables.items():
    for f in files:
        for name, value in re.findall(r'int (\w+) = (\d+);', open(os.path.join(java, f)).read()):
            ids.setdefault((rtype, name), int(value))
defined = set()
for d in sorted(os.listdir(res)):
    if d.startswith('values'):
        for f in sorted(os.listdir(os.path.join(res, d))):
            if f != 'public.xml':
                text = open(os.path.join(res, d, f), encoding='utf-8').read()
                defined.update(re.findall(r'<(string|color)\s+name="(\w+)"', text))
rows = ['    <public type="%s" name="%s" id="0x%08x" />' % (t, n, ids[(t, n)])
        for t, n in sorted(defined) if (t, n) in ids]
out = '<?xml version="1.0" encoding="utf-8"?>\n<!-- written by build-tools/pin-ids.py -->\n<resources>\n%s\n</resources>\n' % '\n'.join(rows)
path = os.path.join(res, 'values/public.xml')
if not os.path.exists(path) or open(path).read() != out:
    open(path, 'w').write(out)
