// Stand-in for the maker's dynamic UI engine (not rebuilt here): the engine's image loading set-up.
package com.lynx.tasm.ui.image;

public class b_2 {
}
