// Stand-in for the maker's dynamic UI engine (not rebuilt here): supplies the engine's script runtime.
package com.lynx.tasm.provider;

public interface j {
}
