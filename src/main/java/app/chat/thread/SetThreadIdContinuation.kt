/*
 * Keeps a view model's recipient list in step with the members of one thread.
 */
package app.chat.thread

import com.branelor.data.Resource

/**
 * Suspends for as long as the flow emits. Each success replaces the recipients with members mapped
 * to RecipientUI, sorted by role key then full name, with the current user removed; other Resource
 * states leave the list as it was.
 */
suspend fun RecipientsViewModel.collectThreadMembers(threadId: String): Unit =
    messagesThreadRepository
        .threadMembersFlow(threadId)
        .collect {
            if (it is Resource.ResourceSuccess) {
                mutableRecipients.setValue(
                    it.data
                        .map { member -> recipientMapper.toRecipientUI(member) }
                        .sortedWith(
                            compareBy(
                                RecipientRoleSelector,
                                RecipientNameSelector,
                            ),
                        )
                        .filter { member -> member.userId != roomsInfo.userId },
                )
            }
        }
