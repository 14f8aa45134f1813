// Stand-in for the maker's uploader (second form): the result of a video upload.
package com.ss.bduploader;

public class BDVideoInfo extends com.ss.ttuploader.TTVideoInfo {
}
