package co.garrebex.speakerconnect.widget

import androidx.compose.runtime.Composable

// Shared divider content, drawn with this package's TabRowDefaults
internal object MyScrollableTabRowKt {
  @JvmField
  var lambda1: @Composable () -> Unit = { TabRowDefaults.Divider() }
}
