// Stand-in for the rd platform's language-plugin split check: which modules and extensions of a plugin run on
// the frontend, the backend or both. The descriptor here knows its modules, not their extensions.
package com.jetbrains.rd.platform.codeWithMe.lang

import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.jetbrains.rd.framework.impl.RdCall

class RdLanguageSplitHelper(private val moduleType: ModuleType) {
  fun collectModulesInfo(descriptor: IdeaPluginDescriptor): ModulesInfo =
    ModulesInfo(descriptor.contentModuleNames.map { ModuleInfo(it, moduleType, emptyList()) }, emptyList())

  companion object {
    enum class ModuleType { FE, BE, COMMON }

    enum class WhereItRuns(val allowedTypes: Set<ModuleType>) {
      FRONTEND(setOf(ModuleType.FE, ModuleType.COMMON)),
      BACKEND(setOf(ModuleType.BE, ModuleType.COMMON)),
      COMMON(setOf(ModuleType.FE, ModuleType.BE, ModuleType.COMMON)),
    }

    data class ExtensionInfo(val epName: String, val whereItRuns: WhereItRuns, val isAllowed: Boolean,
                             val severity: String, val implementationList: List<String>)

    data class ModuleInfo(val moduleName: String, val moduleType: ModuleType, val extensions: List<ExtensionInfo>)

    data class ModulesInfo(val modules: List<ModuleInfo>, val missingMandatoryExtensions: List<ExtensionInfo>)
  }
}

// The frontend's call to the backend for its view of a plugin's modules.
class RdLanguageSplitRpc {
  val modulesInfo = RdCall<String, RdLanguageSplitHelper.Companion.ModulesInfo>()

  suspend fun getModulesInfo(pluginId: String): RdLanguageSplitHelper.Companion.ModulesInfo = modulesInfo.startSuspending(pluginId)

  companion object {
    private val instance = RdLanguageSplitRpc()

    @JvmStatic fun getInstance(): RdLanguageSplitRpc = instance
  }
}
