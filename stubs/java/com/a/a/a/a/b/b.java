// Stand-in for Universal Image Loader's HashCodeFileNameGenerator under its obfuscated name.
package com.a.a.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;

public class b extends HashCodeFileNameGenerator {
}
