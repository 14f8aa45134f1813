package com.ss.android.buzz.hobbies

import com.ss.android.buzz.hobbies.adapter.InterestOneViewBinder
import com.ss.android.buzz.hobbies.adapter.InterestTwoViewBinder
import com.ss.android.buzz.hobbies.model.HobbyPairModel
import com.ss.android.buzz.hobbies.model.SingleHobbyModel
import me.drakeet.multitype.MultiTypeAdapter

/** The rows of the interest picker: one hobby or a pair of hobbies a row. */
class HobbyAdapter : MultiTypeAdapter() {
    init {
        register(SingleHobbyModel::class.java, InterestOneViewBinder())
        register(HobbyPairModel::class.java, InterestTwoViewBinder())
    }
}
