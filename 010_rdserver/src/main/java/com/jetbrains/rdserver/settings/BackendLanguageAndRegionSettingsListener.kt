/*
 * Subscribing launches a job in the given scope; handleChange stores the locale and region in
 * volatile fields.
 */
package com.jetbrains.rdserver.settings

import com.jetbrains.rd.ide.model.LocaleAndRegionModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// Keeps the backend's language and region in step with the frontend's.
class BackendLanguageAndRegionSettingsListener(private val scope: CoroutineScope) {
  @Volatile
  var locale: String? = null
    private set

  @Volatile
  var region: String? = null
    private set

  fun subscribeForFrontendChanges(localeAndRegion: LocaleAndRegionModel): Job =
    scope.launch { BackendLanguageAndRegionSettingsListenerSubscribeForFrontendChangesClosure1x1(this@BackendLanguageAndRegionSettingsListener, localeAndRegion)(this) }

  /**
   * The two fields are written one after the other, so a reader may briefly see the new locale
   * with the old region.
   */
  fun handleChange(locale: String, region: String) {
    this.locale = locale
    this.region = region
  }
}
