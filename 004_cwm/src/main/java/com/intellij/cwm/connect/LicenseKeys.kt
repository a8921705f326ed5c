package com.intellij.cwm.connect

import com.intellij.ui.LicensingFacade

/**
 * The list is empty when there is no LicensingFacade instance or no product code.
 */
object LicenseKeys {
  // The product codes whose licence lets the host share projects: the platform's own
  fun keyList(): List<String> = listOfNotNull(LicensingFacade.getInstance()?.platformProductCode)
}
