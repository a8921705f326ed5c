package com.jetbrains.thinclient.editors.breadcrumbs

import com.intellij.openapi.project.Project

// Breadcrumbs that the backend computes for the frontend's editors.
class ThinClientBreadcrumbsCollector {
  /**
   * Each crumb keeps the project it was computed for.
   */
  class RdCrumb(val project: Project)
}
