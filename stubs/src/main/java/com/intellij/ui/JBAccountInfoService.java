// Stand-in for the host IDE's account service API: the account records and the auth-state topic.
package com.intellij.ui;

import com.intellij.util.messages.Topic;

import java.time.Instant;
import java.util.List;

public interface JBAccountInfoService {
  // no account is signed in here, so there is no id token
  default String getIdToken() {
    return null;
  }

  record JBAData(String id, String loginName, String email, String presentableUserName) {
  }

  enum LicenseKind { TRIAL, FREE, STANDARD }

  enum LicenseeType { COMPANY, INDIVIDUAL, STUDENT, CLASSROOM, UNKNOWN }

  enum LicensePack { ALL_PRODUCTS_PACK, DOTULTIMATE, STUDENT, NONE }

  record JbaLicense(String licenseId, String productCode, LicenseKind kind, LicenseeType licenseeType, LicensePack pack,
                    String licensedTo, Instant paidUpTo) {
  }

  interface LicenseListResult {
    record LicenseList(List<JbaLicense> licenses) implements LicenseListResult {
    }

    record LoadFailure(String errorMessage) implements LicenseListResult {
    }
  }

  record JbaOAuthProvider(String id, String name, String url, String iconUrl) {
  }

  record JbaServiceConfiguration(String accountUrl, String apiUrl, String clientId, List<JbaOAuthProvider> providers) {
  }

  enum LoginMode { AUTO, BROWSER, LOCAL_SERVER }

  interface LoginResult {
    record LoginSuccessful(JBAData jbaUser) implements LoginResult {
    }

    record LoginFailed(String errorMessage) implements LoginResult {
    }
  }

  interface AgreementAcceptanceResult {
    record Success() implements AgreementAcceptanceResult {
    }

    record Failure(String message) implements AgreementAcceptanceResult {
    }
  }

  interface AuthStateListener {
    Topic<AuthStateListener> TOPIC = new Topic<>(AuthStateListener.class);

    void authStateChanged(JBAData data);
  }
}
