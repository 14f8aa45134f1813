/*
 * Open, mutable holder naming a template resource, with an optional backing file or stream.
 */
package com.bytedance.sdk.bdlynx.template.provider.resource

import java.io.File
import java.io.InputStream

open class TemplateResource(var name: String? = null,
                            var file: File? = null,
                            var stream: InputStream? = null) {
}
