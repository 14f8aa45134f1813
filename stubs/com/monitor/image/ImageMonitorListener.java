// Stand-in for the maker's image monitor (nothing is reported here): the image pipeline listener it adds.
package com.monitor.image;

import com.facebook.imagepipeline.listener.BaseRequestListener;

public class ImageMonitorListener extends BaseRequestListener {
}
