// Stand-in for the host IDE's localisation-context annotations.
package com.intellij.openapi.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface NlsContexts {
  @Retention(RetentionPolicy.CLASS)
  @interface DetailedDescription {
  }

  @Retention(RetentionPolicy.CLASS)
  @interface NotificationTitle {
  }

  @Retention(RetentionPolicy.CLASS)
  @java.lang.annotation.Target({java.lang.annotation.ElementType.TYPE_USE, java.lang.annotation.ElementType.METHOD,
    java.lang.annotation.ElementType.PARAMETER, java.lang.annotation.ElementType.FIELD})
  @interface NotificationContent {
  }

  @Retention(RetentionPolicy.CLASS)
  @interface Label {
  }

  @Retention(RetentionPolicy.CLASS)
  @interface ConfigurableName {
  }
}
