// Stand-in for the Yandex auth SDK (com.yandex.android:authsdk), which Maven Central does not serve:
// only the members the app calls. It signs in the Yandex login of standin.StandInAccount and shows
// no Yandex page.
package com.yandex.authsdk.internal.strategy

enum class LoginType { NATIVE, CHROME_TAB, WEBVIEW }
