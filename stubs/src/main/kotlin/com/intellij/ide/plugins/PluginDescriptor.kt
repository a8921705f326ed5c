// Stand-in for the host IDE's plugin descriptor loading: reads META-INF/plugin.xml from the class path.
package com.intellij.ide.plugins

import org.w3c.dom.Element
import javax.xml.parsers.DocumentBuilderFactory

/** One registration of plugin.xml: its tag, its namespace-qualified name and its attributes. */
class Registration(val name: String, val attributes: Map<String, String>) {
  /** The class the host creates for it. */
  val implementation: String?
    get() = attributes["implementation"] ?: attributes["implementationClass"] ?: attributes["instance"]
            ?: attributes["serviceImplementation"] ?: attributes["class"]
}

class PluginDescriptor private constructor(val registrations: List<Registration>) {
  fun extensions(name: String): List<Registration> = registrations.filter { it.name == name }

  companion object {
    val instance: PluginDescriptor by lazy { load() }

    private fun load(): PluginDescriptor {
      val result = ArrayList<Registration>()
      val urls = PluginDescriptor::class.java.classLoader.getResources("META-INF/plugin.xml")
      for (url in urls) {
        val root = url.openStream().use { DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(it) }.documentElement
        // Only direct children of each section are read, so an action declared inside a group is
        // not registered here, whereas the IDE registers nested actions too.
        for (section in root.childElements()) {
          when (section.tagName) {
            "extensions" -> {
              val ns = section.getAttribute("defaultExtensionNs")
              section.childElements().forEach { result.add(Registration("$ns.${it.tagName}", it.attributeMap())) }
            }
            "applicationListeners", "projectListeners", "actions" ->
              section.childElements().forEach { result.add(Registration("${section.tagName}.${it.tagName}", it.attributeMap())) }
          }
        }
      }
      return PluginDescriptor(result)
    }

    private fun Element.childElements(): List<Element> =
      (0 until childNodes.length).map { childNodes.item(it) }.filterIsInstance<Element>()

    private fun Element.attributeMap(): Map<String, String> =
      (0 until attributes.length).associate { attributes.item(it).nodeName to attributes.item(it).nodeValue }
  }
}
