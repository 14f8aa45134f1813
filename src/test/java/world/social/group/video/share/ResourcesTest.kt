package world.social.group.video.share

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The build's resources: aapt's R and resource file are what Robolectric loads. */
@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
  @Test
  fun appNameResolvesThroughR() {
    assertEquals("Video Share", RuntimeEnvironment.getApplication().getString(R.string.app_name))
  }
}
