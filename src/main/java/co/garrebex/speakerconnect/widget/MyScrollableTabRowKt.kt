package co.garrebex.speakerconnect.widget

import androidx.compose.runtime.Composable

// Shared divider content, drawn with this package's TabRowDefaults
internal object MyScrollableTabRowKt {
  @JvmField
  var defaultDivider: @Composable () -> Unit = { TabRowDefaults.Divider() }
}
