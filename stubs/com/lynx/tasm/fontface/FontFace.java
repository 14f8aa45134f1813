// Stand-in for the maker's dynamic UI engine (not rebuilt here): a font that a page names.
package com.lynx.tasm.fontface;

public class FontFace {
    public enum TYPE { LOCAL, URL }
}
