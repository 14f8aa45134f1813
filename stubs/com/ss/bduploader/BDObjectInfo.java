// Stand-in for the maker's uploader (second form): the result of an object (file) upload.
package com.ss.bduploader;

public class BDObjectInfo extends com.ss.ttuploader.TTVideoInfo {
}
