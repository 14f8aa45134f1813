/*
 * Gson wrapper that serializes a resource list under the depend_resource_list key.
 */
package com.bytedance.i18n.mediaedit.editor.texttemplate

import com.bytedance.i18n.mediaedit.editor.model.TextTemplateDependRes
import com.google.gson.annotations.SerializedName

class DependResourceList(
    @SerializedName("depend_resource_list") val list : List<TextTemplateDependRes>
)
