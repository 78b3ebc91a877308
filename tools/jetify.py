#!/usr/bin/env python3
"""Points class files built against the old support library at androidx (what Gradle's jetifier does for an app):
rewrites the support names in each class file's constant pool. aar.sh runs it over the classes of the AARs that
need it (vlayout). Usage: python3 tools/jetify.py DIR..."""
import os, struct, sys

MAP = [(b"android/support/annotation/", b"androidx/annotation/"),
       (b"android/support/v4/view/PagerAdapter", b"androidx/viewpager/widget/PagerAdapter"),
       (b"android/support/v4/view/ViewPager", b"androidx/viewpager/widget/ViewPager"),
       (b"android/support/v4/view/ViewCompat", b"androidx/core/view/ViewCompat"),
       (b"android/support/v7/widget/RecyclerView", b"androidx/recyclerview/widget/RecyclerView"),
       (b"android/support/v7/widget/LinearLayoutManager", b"androidx/recyclerview/widget/LinearLayoutManager"),
       (b"android/support/v7/widget/OrientationHelper", b"androidx/recyclerview/widget/OrientationHelper")]
SIZE = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}

def rewrite(data):
    count = struct.unpack(">H", data[8:10])[0]
    out, i, k = [data[:10]], 10, 1
    while k < count:
        tag = data[i]
        if tag == 1:
            n = struct.unpack(">H", data[i + 1:i + 3])[0]
            s = data[i + 3:i + 3 + n]
            for a, b in MAP:
                s = s.replace(a, b)
            out.append(bytes([1]) + struct.pack(">H", len(s)) + s)
            i += 3 + n
        else:
            out.append(data[i:i + 1 + SIZE[tag]])
            i += 1 + SIZE[tag]
        k += 2 if tag in (5, 6) else 1
    out.append(data[i:])
    return b"".join(out)

for top in sys.argv[1:]:
    for d, _, fs in os.walk(top):
        for f in fs:
            if f.endswith(".class"):
                p = os.path.join(d, f)
                data = open(p, "rb").read()
                new = rewrite(data)
                if new != data:
                    open(p, "wb").write(new)
