// Stand-in for the maker's dynamic UI engine (not rebuilt here): sets the page's properties on a view element.
package com.lynx.tasm.behavior.ui.view;

public class UIView$$PropsSetter extends UISimpleView$$PropsSetter {
}
