package com.bytedance.i18n.ugc.publish.pkpreview

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.PkParams

/** The PK that the post on the publish page takes a side in, if any; its preview shows above the text. */
class PkPreviewViewModel : ViewModel() {
    val pkParamsLiveData = MutableLiveData<PkParams>()
}

interface PkPreviewViewModelFactory {
    fun getViewModel(owner: ViewModelStoreOwner): PkPreviewViewModel
}

@ServiceBinding(PkPreviewViewModelFactory::class)
class PkPreviewViewModelFactoryImpl : PkPreviewViewModelFactory {
    override fun getViewModel(owner: ViewModelStoreOwner): PkPreviewViewModel = ViewModelProvider(owner).get(PkPreviewViewModel::class.java)
}
