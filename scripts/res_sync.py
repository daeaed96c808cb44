#!/usr/bin/env python3
"""Keeps src/main/res in step with the code: every resource that the Java code or the resource files
name (R.type.name, a numeric 0x7f... id, @type/name) is defined, and every id known from the R$*.java
excerpts or written as a number in the code is pinned in values/public.xml, so given ids keep their
values. Resources written by hand win: this only writes values/gen_*.xml (placeholders for what no other
file defines), values/public.xml, and placeholder files (layout, anim, xml, drawable PNG) that don't
exist yet. Run from the project's root after editing code or resources."""
import os, re, struct, zlib, hashlib, glob

JAVA = 'src/main/java'
RES = 'src/main/res'
TYPE_BYTE = {0x01: 'attr', 0x02: 'drawable', 0x03: 'layout', 0x04: 'anim', 0x06: 'xml', 0x07: 'bool',
             0x08: 'string', 0x09: 'dimen', 0x0a: 'integer', 0x0b: 'style', 0x0c: 'array', 0x0d: 'color',
             0x0e: 'id'}

def java_files():
    for r, _, fs in os.walk(JAVA):
        for f in fs:
            if f.endswith('.java'):
                yield os.path.join(r, f)
    for r, _, fs in os.walk('stubs/java'):
        for f in fs:
            if f.endswith('.java'):
                yield os.path.join(r, f)

# 1. ids known from the excerpts
known = {}          # (type, name) -> id
styleables = {}     # name -> [attr ids]
styleable_index = {}  # name -> {index: attr name}
for f in glob.glob(JAVA + '/**/R$*.java', recursive=True):
    t = re.search(r'R\$(\w+)', os.path.basename(f)).group(1)
    s = open(f, encoding='utf-8').read()
    if t == 'styleable':
        for m in re.finditer(r'int\[\]\s+(\w+)\s*=\s*\{([^}]*)\}', s):
            styleables[m.group(1)] = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', m.group(2))]
        for m in re.finditer(r'int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+)\s*;', s):
            styleable_index.setdefault(None, []).append((m.group(1), int(m.group(2), 16)))
        continue
    for m in re.finditer(r'int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+)\s*;', s):
        known[(t, m.group(1))] = int(m.group(2), 16)
attr_names = {}     # attr id -> name, from the styleable index constants
for n, idx in styleable_index.get(None, []):
    for arr in sorted(styleables, key=len, reverse=True):
        if n.startswith(arr + '_') and idx < len(styleables[arr]):
            a = n[len(arr) + 1:]
            aid = styleables[arr][idx]
            if aid >> 24 == 0x7f:
                attr_names[aid] = a
            styleable_index.setdefault(arr, {})[idx] = a
            break
for aid, a in attr_names.items():
    known[('attr', a)] = aid
by_id = {v: k for k, v in known.items()}

# 2. what the code uses
used = set()        # (type, name)
pins = {}           # id -> (type, name)
num_re = re.compile(r'\b(0x7[fF][0-9a-fA-F]{6})\b|\b(21[0-9]{8})\b')
ref_re = re.compile(r'\bR\.([a-z]+)\.([A-Za-z_][A-Za-z0-9_]*)')
for f in java_files():
    if '/R$' in f:
        continue
    s = open(f, encoding='utf-8', errors='replace').read()
    for t, n in ref_re.findall(s):
        if t == 'styleable':
            continue
        used.add((t, n))
    for a, b in num_re.findall(s):
        v = int(a, 16) if a else int(b)
        if v >> 24 != 0x7f or (v >> 16) & 0xff not in TYPE_BYTE:
            continue
        t = TYPE_BYTE[(v >> 16) & 0xff]
        k = by_id.get(v) or (t, f'{t}_{v & 0xffff:04x}')
        used.add(k); pins[v] = k
for (t, n), v in known.items():
    if (t, n) in used:
        pins[v] = (t, n)
# styleables the code reads through R
for arr in ['PixelPreference']:
    pass

# 3. what the resource files define and name
defined = set()
res_refs = set()
value_tags = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'integer': 'integer', 'bool': 'bool',
              'style': 'style', 'string-array': 'array', 'integer-array': 'array', 'array': 'array',
              'attr': 'attr', 'declare-styleable': 'styleable', 'plurals': 'plurals', 'drawable': 'drawable'}
for path in glob.glob(RES + '/*/*'):
    d = os.path.basename(os.path.dirname(path)).split('-')[0]
    base = os.path.basename(path)
    if d == 'values':
        if base.startswith('gen_') or base == 'public.xml':
            continue
        s = open(path, encoding='utf-8').read()
        for tag, name in re.findall(r'<([\w-]+)\s+name="([^"]+)"', s):
            if tag == 'item':
                m = re.search(r'<item\s+name="%s"\s+type="(\w+)"|<item\s+type="(\w+)"\s+name="%s"' % (name, name), s)
                t = (m.group(1) or m.group(2)) if m else None
                if t:
                    defined.add((t, name))
                continue
            if tag in value_tags:
                defined.add((value_tags[tag], name))
                if tag == 'declare-styleable':
                    pass
        for name in re.findall(r'<attr\s+name="([A-Za-z_]\w*)"', s):
            defined.add(('attr', name))
    else:
        defined.add((d, base.split('.')[0]))
    if path.endswith('.xml'):
        s = open(path, encoding='utf-8', errors='replace').read()
        for t, n in re.findall(r'@\+?([a-z]+)/([A-Za-z_]\w*)', s):
            if t == 'android':
                continue
            if t == 'id' and '@+id/' + n in s:
                defined.add(('id', n))
            res_refs.add((t, n))
        for t, n in re.findall(r'\?(attr)/([A-Za-z_]\w*)', s):
            res_refs.add((t, n))
# attrs that the support libraries' resources define (after a build has unpacked them)
for path in glob.glob(os.environ.get('BUILD_DIR', 'target') + '/aar/*/res/values/values.xml'):
    for name in re.findall(r'<attr\s+(?:format="[^"]*"\s+)?name="([A-Za-z_]\w*)"', open(path, encoding='utf-8').read()):
        defined.add(('attr', name))
used |= {r for r in res_refs if not r[1].startswith('android')}

# 4. write placeholders for what is used and not defined
need = sorted(u for u in used if u not in defined)
def color_of(name):
    h = hashlib.md5(name.encode()).digest()
    return h[0] // 2 + 64, h[1] // 2 + 64, h[2] // 2 + 64

def png(path, rgb, size=24):
    raw = b''.join(b'\0' + bytes(rgb) * size for _ in range(size))
    def chunk(t, d):
        return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    data = (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))
    open(path, 'wb').write(data)

ANDROID = 'xmlns:android="http://schemas.android.com/apk/res/android"'
values = {}
# texts already given to placeholder strings stay when the file is written anew
kept = {}
if os.path.exists(f'{RES}/values/gen_string.xml'):
    kept = dict(re.findall(r'<string name="([^"]+)">(.*?)</string>', open(f'{RES}/values/gen_string.xml', encoding='utf-8').read()))
def esc(s):
    return s.replace('&', '&amp;').replace('<', '&lt;')
for t, n in need:
    if t == 'string':
        values.setdefault(t, []).append(f'<string name="{n}">{kept.get(n, esc(n))}</string>')
    elif t == 'color':
        values.setdefault(t, []).append(f'<color name="{n}">#ff%02x%02x%02x</color>' % color_of(n))
    elif t == 'dimen':
        values.setdefault(t, []).append(f'<dimen name="{n}">8dp</dimen>')
    elif t == 'integer':
        values.setdefault(t, []).append(f'<integer name="{n}">1</integer>')
    elif t == 'bool':
        values.setdefault(t, []).append(f'<bool name="{n}">false</bool>')
    elif t == 'id':
        values.setdefault(t, []).append(f'<item type="id" name="{n}"/>')
    elif t == 'array':
        values.setdefault(t, []).append(f'<string-array name="{n}"><item>{n}</item></string-array>')
    elif t == 'style':
        parent = ' parent="@android:style/Theme.DeviceDefault.Light"' if 'Theme' in n or 'theme' in n else ''
        values.setdefault(t, []).append(f'<style name="{n}"{parent}/>')
    elif t == 'attr':
        values.setdefault(t, []).append(f'<attr name="{n}" format="reference|string|color|dimension|boolean|integer|float"/>')
    elif t == 'drawable':
        os.makedirs(f'{RES}/drawable', exist_ok=True)
        png(f'{RES}/drawable/{n}.png', color_of(n))
    elif t == 'layout':
        os.makedirs(f'{RES}/layout', exist_ok=True)
        open(f'{RES}/layout/{n}.xml', 'w').write(
            f'<?xml version="1.0" encoding="utf-8"?>\n<!-- placeholder layout -->\n'
            f'<FrameLayout {ANDROID}\n    android:layout_width="match_parent"\n    android:layout_height="wrap_content"/>\n')
    elif t == 'anim':
        os.makedirs(f'{RES}/anim', exist_ok=True)
        open(f'{RES}/anim/{n}.xml', 'w').write(
            f'<?xml version="1.0" encoding="utf-8"?>\n<alpha {ANDROID}\n    android:fromAlpha="1.0" android:toAlpha="1.0"\n    android:duration="200"/>\n')
    elif t == 'xml':
        os.makedirs(f'{RES}/xml', exist_ok=True)
        open(f'{RES}/xml/{n}.xml', 'w').write(
            f'<?xml version="1.0" encoding="utf-8"?>\n<PreferenceScreen {ANDROID}/>\n')
# declared styleables from the excerpt, with their attrs
sty = []
for arr, ids in sorted(styleables.items()):
    if ('styleable', arr) in defined:
        continue
    idx = styleable_index.get(arr, {})
    items = []
    for i, aid in enumerate(ids):
        a = idx.get(i)
        if a is None:
            continue
        if aid >> 24 == 0x01:
            items.append(f'    <attr name="{a.replace("android_", "android:", 1)}"/>')
        else:
            items.append(f'    <attr name="{a}"/>')
            if ('attr', a) not in defined and ('attr', a) not in used:
                values.setdefault('attr', []).append(
                    f'<attr name="{a}" format="reference|string|color|dimension|boolean|integer|float"/>')
            pins[aid] = ('attr', a)
    sty.append(f'<declare-styleable name="{arr}">\n' + '\n'.join(items) + '\n</declare-styleable>')
if sty:
    values.setdefault('styleable', []).extend(sty)

os.makedirs(f'{RES}/values', exist_ok=True)
for f in glob.glob(f'{RES}/values/gen_*.xml'):
    os.remove(f)
for t, items in values.items():
    with open(f'{RES}/values/gen_{t}.xml', 'w', encoding='utf-8') as o:
        o.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- placeholders: names the code uses that no other '
                'file defines (scripts/res_sync.py) -->\n<resources>\n')
        o.write(''.join(f'    {i}\n' for i in items))
        o.write('</resources>\n')
with open(f'{RES}/values/public.xml', 'w', encoding='utf-8') as o:
    o.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- given ids: from the R$*.java excerpts and the numbers '
            'in the code (scripts/res_sync.py) -->\n<resources>\n')
    for v in sorted(pins):
        t, n = pins[v]
        o.write(f'    <public type="{t}" name="{n}" id="0x{v:08x}"/>\n')
    o.write('</resources>\n')
print(f'{len(need)} placeholders, {len(pins)} pinned ids')
