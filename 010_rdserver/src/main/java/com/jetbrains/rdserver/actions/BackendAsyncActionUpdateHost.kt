/*
 * Turns the caches of a finished action update session into model lists for the frontend, then
 * checks that a requested target group produced results. dumpUpdateSessionCaches walks the caches
 * once and gives each kept action an id. Each cache entry is routed by its key into the
 * presentation, children or inline-action lists. Groups that had children cached but no
 * presentation get one computed concurrently afterwards. String constants used as cache keys, log
 * text and a Key name come from decodeString, which unmasks entries of a table that unpackStrings
 * fills once when the file loads.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.EmptyAction
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.actionSystem.ex.ActionUtil
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSession
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSessionInternal
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehavior
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehaviorSpecification
import com.intellij.openapi.actionSystem.remoting.ActionWithMergeId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.ComponentManagerEx
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.util.Key
import com.jetbrains.rd.actions.DynamicActionsIdHolder
import com.jetbrains.rd.actions.toModel
import com.jetbrains.rd.ide.model.ActionIdAndPresentationModel
import com.jetbrains.rd.ide.model.GroupIdAndChildrenModel
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

// Per-position masks used when unpacking the encoded string table
private val segmentMasks = intArrayOf(107, 31, 101, 65, 121, 14, 119)

// Substitution table that derives the initial keys of an encoded string from its first char
private val stringKeyTable = intArrayOf(
  115, 46, 105, 145, 175, 252, 113, 93, 203, 75,
  38, 122, 207, 79, 128, 214, 13, 151, 253, 163,
  170, 136, 36, 66, 106, 167, 132, 208, 59, 70,
  91, 96, 158, 166, 103, 43, 247, 157, 218, 6,
  255, 186, 160, 205, 239, 138, 60, 116, 14, 169,
  168, 74, 248, 131, 58, 28, 120, 98, 156, 30,
  25, 109, 177, 110, 129, 206, 181, 210, 193, 222,
  190, 48, 34, 26, 69, 112, 185, 174, 119, 95,
  182, 249, 224, 154, 223, 92, 236, 126, 176, 148,
  173, 251, 31, 76, 65, 240, 196, 47, 83, 118,
  71, 227, 159, 29, 56, 21, 8, 162, 27, 234,
  5, 221, 172, 229, 201, 52, 82, 215, 184, 127,
  194, 200, 164, 7, 3, 202, 153, 90, 142, 220,
  149, 165, 155, 111, 198, 19, 51, 179, 133, 144,
  211, 39, 140, 63, 10, 232, 41, 130, 235, 44,
  213, 49, 228, 42, 180, 231, 80, 81, 97, 77,
  250, 62, 123, 114, 233, 243, 37, 125, 102, 189,
  35, 50, 89, 171, 199, 18, 57, 161, 197, 53,
  134, 64, 20, 230, 209, 11, 139, 143, 124, 17,
  147, 40, 137, 141, 68, 88, 245, 54, 187, 135,
  226, 86, 1, 212, 87, 23, 238, 242, 15, 219,
  178, 192, 72, 107, 0, 246, 150, 2, 183, 188,
  94, 4, 85, 225, 217, 108, 121, 241, 67, 146,
  9, 101, 191, 237, 33, 84, 216, 195, 55, 61,
  152, 12, 244, 16, 24, 104, 32, 73, 117, 99,
  22, 254, 78, 100, 45, 204
)

// Encoded string constants, unpacked from two length-prefixed blobs
private val encodedStrings: Array<String?> = arrayOfNulls<String>(17).also { table ->
  val count = unpackStrings("", 'W'.code, 108, table, 0)
  // The second blob is stored from the slot count returned by the first call, so its entries
  // follow the first blob's entries without overwriting them.
  unpackStrings("", '\u001a'.code, 49, table, count)
}

/**
 * Lazily filled cache of decoded strings, indexed by the same slot as encodedStrings.
 */
private val decodedStrings = arrayOfNulls<String>(17)

/**
 * Logs under the BackendAsyncActionHost category and is shared by the checks below.
 */
internal val LOG = logger<BackendAsyncActionHost>()

internal val CompositeIdWrapperGroupKey: Key<MutableList<AnAction>> =
  Key.create(decodeString(-1096269480 - -6149, -1096269480 - 4781, 131293951528206L.toInt()))

/**
 * The Triple holds presentations, group children and inline actions, in that order, each kept in
 * cache visit order, with computed presentations appended after the cached ones.
 */
suspend fun dumpUpdateSessionCaches(
  updateSession: SuspendingUpdateSession,
  session: ClientAppSession,
  converter: BackendActionConverter,
  options: BackendActionConverter.Options,
  targetGroup: ActionGroup?
): Triple<List<ActionIdAndPresentationModel>, List<GroupIdAndChildrenModel>, List<GroupIdAndChildrenModel>> {
  // Suspends until the service is available; the holder is consulted only for actions that have
  // neither a provider id nor a merge id.
  val dynamicIdsHolder = (session as ComponentManagerEx).getServiceAsync(DynamicActionsIdHolder::class.java)

  // Records the ids that received a cached presentation, so the later step can tell which groups
  // still lack one.
  val presentationSet = HashSet<String>()
  // Maps group id to group action, feeding both the presentation computation and the target-group
  // check; a later entry with the same id replaces the earlier one.
  val childrenMap = HashMap<String, AnAction>()

  val presentationResult = ArrayList<ActionIdAndPresentationModel>()
  val childrenResult: MutableList<GroupIdAndChildrenModel> = ArrayList()
  val inlineActions: MutableList<GroupIdAndChildrenModel> = ArrayList()

  (updateSession as SuspendingUpdateSessionInternal).visitCaches { action, key, value ->
    when (action) {
      is Separator -> return@visitCaches
      is EmptyAction -> return@visitCaches
      is CompositeIdWrapperGroup -> return@visitCaches
    }
    // FrontendOnly actions get no model of their own, and FrontendOnly children are filtered out
    // the same way further down.
    if ((action as? ActionRemoteBehaviorSpecification)?.behavior == ActionRemoteBehavior.FrontendOnly) {
      return@visitCaches
    }
    // Id precedence is provider id, then merge id, then a generated dynamic id, so an action
    // without a provider id but with merge id M is sent as M.
    val actionId = BackendActionIdProvider.getId(action, session)
                   ?: ((action as? ActionWithMergeId)?.mergeId)
                   ?: dynamicIdsHolder.getOrCreateId(action)

    when (key) {
      // Presentation entries. The same action may also appear under the children key in another
      // visit, and both entries then share this id.
      decodeString(-1288418100 + -(-20164).toChar().code, -1288418100 - 19988, 100937314881479L.toInt()) -> {
        val presentation = value as Presentation
        val model = presentation.toModel(action)
        presentationResult.add(ActionIdAndPresentationModel(actionId, model))
        presentationSet.add(actionId)
        // check for inline children here
        val inlineChildren = presentation.getClientProperty(ActionUtil.INLINE_ACTIONS)
        // Inline children for which createModel returns null are dropped from the inline list.
        if (inlineChildren != null) {
          inlineActions.add(GroupIdAndChildrenModel(actionId, inlineChildren.mapNotNull {
            converter.createModel(it, options)
          }))
        }
      }
      // Children entries, whose value is cast to a list of actions.
      decodeString(-1288418100 + -(-20171).toChar().code, -1288418100 - 22473, 100937314881479L.toInt()) -> {
        val children = value as List<AnAction>
        val childrenModels = children
          .filter { (it as? ActionRemoteBehaviorSpecification)?.behavior != ActionRemoteBehavior.FrontendOnly }
          .mapNotNull { converter.createModel(it, options) }
        childrenResult.add(GroupIdAndChildrenModel(actionId, childrenModels))
        childrenMap[actionId] = action
      }
      else -> Unit
    }
  }

  // Add presentations for child groups that have none among the cached ones
  coroutineScope {
    // Only groups whose id is missing from presentationSet get an async job; awaitAll keeps their
    // order, and the results are appended to presentationResult.
    childrenResult
      .filter { !presentationSet.contains(it.id) }
      .map { async(block = BackendAsyncActionUpdateHostDumpUpdateSessionCachesClosure3x2x1(childrenMap, it, updateSession)) }
      .awaitAll()
      .toCollection(presentationResult)
  }

  // The check only logs and never changes the returned lists.
  if (targetGroup != null) checkResultForTargetGroup(targetGroup, session, presentationResult, childrenResult, childrenMap)

  return Triple(presentationResult, childrenResult, inlineActions)
}

private fun checkResultForTargetGroup(
  targetGroup: ActionGroup,
  session: ClientAppSession,
  presentations: List<ActionIdAndPresentationModel>,
  children: List<GroupIdAndChildrenModel>,
  childrenMap: HashMap<String, AnAction>
) {
  // No cached entry at all is logged with the group's class name and its id, and the early return
  // skips the per-group check.
  if (presentations.isEmpty() && children.isEmpty()) {
    val id = (targetGroup as? CompositeIdWrapperGroup)?.id ?: BackendActionIdProvider.getId(targetGroup, session)
    LOG.error(decodeString(-26607210 - -(-30776).toChar().code, 26607210 - (-1712).toChar().code, 44757880757505L.toInt()) +
              targetGroup.javaClass.name +
              decodeString(-26607210 - -(-30781).toChar().code, 26607210 - (-26205).toChar().code, 44757880757505L.toInt()) +
              id)
    return
  }

  val maybeCompositeGroup = targetGroup as? CompositeIdWrapperGroup
  // A composite group is checked per wrapped action, and any other group is checked as itself;
  // actions that are not groups are dropped by the next filter.
  val groups: Sequence<AnAction> = (maybeCompositeGroup?.actions ?: listOf(targetGroup)).asSequence()
  val missingIds = groups.filterIsInstance<ActionGroup>().mapNotNull { group ->
    val id = BackendActionIdProvider.getId(group, session)
    // A group counts as missing when no children entry was cached under its id.
    return@mapNotNull if (childrenMap[id] == null) id else null
  }.joinToString(decodeString(-26607210 - -(-30779).toChar().code, -26607210 - -(-780).toChar().code, 44757880757505L.toInt()))

  // Missing ids are joined with a separator and logged only when at least one exists.
  if (missingIds.isNotEmpty()) {
    LOG.error(decodeString(-26607210 - -(-30780).toChar().code, 26607210 - (-7376).toChar().code, 44757880757505L.toInt()) +
              missingIds)
  }
}

// Splits a blob of length-prefixed segments, unmasks each segment and stores it in the table
private fun unpackStrings(blob: String, firstLength: Int, key: Int, table: Array<String?>, start: Int): Int {
  // After the first segment, whose length is passed in, every segment is preceded by one char that
  // holds its length; the return value is the next free slot.
  var count = start
  var position = 0
  var length = firstLength
  while (true) {
    val chars = blob.substring(position, position + length).toCharArray()
    for (index in chars.indices) {
      // Each char is xored with the key combined with a mask picked by its position modulo 7.
      chars[index] = (chars[index].code xor (key xor segmentMasks[index % 7])).toChar()
    }
    table[count++] = String(chars).intern()
    position += length
    // Stops once the position reaches or passes the end of the blob.
    if (position >= blob.length) return count
    length = blob[position].code
    position++
  }
}

// Decodes an entry of the string table once and caches the result
private fun decodeString(slotKey: Int, mixKey: Int, seed: Int): String {
  // The slot is the low 16 bits of both keys xored with a constant.
  val slot = (slotKey xor seed xor 0xffffd45c.toInt()) and 0xffff
  if (decodedStrings[slot] == null) {
    val chars = encodedStrings[slot]!!.toCharArray()
    // The starting shift is looked up from the low byte of the entry's first char.
    val shift = stringKeyTable[chars[0].code and 0xff]
    val mixed = mixKey xor seed
    // The even and odd keys come from the low and second bytes of mixKey xor seed minus shift,
    // wrapped into 0..255.
    var evenKey = (mixed and 0xff) - shift
    if (evenKey < 0) {
      evenKey += 256
    }
    var oddKey = ((mixed and 0xffff) ushr 8) - shift
    if (oddKey < 0) {
      oddKey += 256
    }
    for (index in chars.indices) {
      if (index % 2 == 0) {
        chars[index] = (chars[index].code xor evenKey).toChar()
        // The key is rotated right by 3 within 8 bits and then xored with the decoded char; for
        // key 1 and decoded char 0 this gives 32.
        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
      }
      else {
        chars[index] = (chars[index].code xor oddKey).toChar()
        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
      }
    }
    // Caching here means each slot is decoded only once.
    decodedStrings[slot] = String(chars).intern()
  }
  return decodedStrings[slot]!!
}
