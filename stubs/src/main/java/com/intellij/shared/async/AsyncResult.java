// Stand-in for the host licensing's result of an asynchronous request.
package com.intellij.shared.async;

public class AsyncResult {
}
