/*
 * Stores all conversations as one JSON list under the MMKV key "conversations" in the default
 * instance, with lookup, insert-or-replace and delete by id. Each call reads and parses the whole
 * list, and each write goes through saveConversations, which serializes the full list again.
 */
package com.ql.recovery.manager

import com.google.gson.reflect.TypeToken
import com.ql.recovery.bean.Conversation
import com.ql.recovery.util.GsonUtils
import com.tencent.mmkv.MMKV

object ConversationManager {
    fun getConversation(id: String): Conversation? {
        val mmkv = MMKV.defaultMMKV()
        // When nothing is stored yet, the method returns null without parsing.
        val conversationStr = mmkv.decodeString("conversations") ?: return null
        val type = object : TypeToken<List<Conversation>>() {}.type
        // The non-null assertion throws if the stored text parses to null.
        val conversations: List<Conversation> = GsonUtils.fromJson<List<Conversation>>(conversationStr, type)!!
        // If ids repeat, only the first match is returned.
        return conversations.firstOrNull { it.id == id }
    }

    fun updateConversations(conversation: Conversation) {
        val mmkv = MMKV.defaultMMKV()
        val conversationStr = mmkv.decodeString("conversations")
        if (conversationStr == null) {
            saveConversations(listOf(conversation))
        } else {
            val type = object : TypeToken<List<Conversation>>() {}.type
            val oldList: List<Conversation> = GsonUtils.fromJson<List<Conversation>>(conversationStr, type)!!
            val newList = oldList.toMutableList()
            // Replace an existing entry with the same id, otherwise append
            val existing = oldList.firstOrNull { it.id == conversation.id }
            if (existing == null) {
                newList.add(conversation)
            } else {
                // Removing and then appending moves the updated entry to the end, e.g. updating b
                // in [a, b, c] gives [a, c, b].
                newList.remove(existing)
                newList.add(conversation)
            }
            saveConversations(newList)
        }
    }

    fun deleteConversation(id: String) {
        val mmkv = MMKV.defaultMMKV()
        val conversationStr = mmkv.decodeString("conversations") ?: return

        val type = object : TypeToken<List<Conversation>>() {}.type
        val oldList: List<Conversation> = GsonUtils.fromJson<List<Conversation>>(conversationStr, type)!!
        val newList = oldList.toMutableList()
        val existing = oldList.firstOrNull { it.id == id }
        // If no entry has this id, nothing is written.
        if (existing != null){
            newList.remove(existing)
            saveConversations(newList)
        }
    }

    private fun saveConversations(conversations: List<Conversation>) {
        val mmkv = MMKV.defaultMMKV()
        // This replaces the whole stored string.
        mmkv.encode("conversations", GsonUtils.toJson(conversations))
    }

}
