/*
 * Keeps image conversations as one JSON array in the default MMKV store under a single key. Every
 * call decodes the whole list, and each update rewrites it. getConversation looks an entry up by
 * id, and updateConversations inserts or replaces an entry by id.
 */
package com.ql.recovery.manager

import com.google.gson.reflect.TypeToken
import com.ql.recovery.bean.ImageConversation
import com.ql.recovery.util.GsonUtils
import com.tencent.mmkv.MMKV

object ImageConversationManager {

    private fun saveConversations(conversations: List<ImageConversation>) {
        MMKV.defaultMMKV().encode("image_conversations", GsonUtils.toJson(conversations))
    }

    /**
     * Returns null when nothing has been stored yet or when no entry has this id.
     */
    fun getConversation(id: String): ImageConversation? {
        val json = MMKV.defaultMMKV().decodeString("image_conversations")
        if (json != null) {
            val type = object : TypeToken<List<ImageConversation>>() {}.type
            val conversations = GsonUtils.fromJson<List<ImageConversation>>(json, type)!!
            return conversations.find { it.id == id }
        }
        return null
    }

    /**
     * Replacing removes the old entry and appends the new one, so an updated conversation moves to
     * the end of the list. With nothing stored yet, the saved list holds just this entry.
     */
    fun updateConversations(conversation: ImageConversation) {
        val json = MMKV.defaultMMKV().decodeString("image_conversations")
                ?: return saveConversations(listOf(conversation))
        val type = object : TypeToken<List<ImageConversation>>() {}.type
        val conversations = GsonUtils.fromJson<List<ImageConversation>>(json, type)!!
        val newList = conversations.toMutableList()
        val existing = conversations.find { it.id == conversation.id }
        if (existing == null) {
            newList.add(conversation)
        }else{
            newList.remove(existing)
            newList.add(conversation)
        }
        saveConversations(newList)
    }

}
