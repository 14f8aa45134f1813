package com.ss.android.buzz.topic.created

/** The created-topics list model, under the name the profile's topic tab gives it. */
typealias ProfileViewModel = CreatedTopicViewModel
