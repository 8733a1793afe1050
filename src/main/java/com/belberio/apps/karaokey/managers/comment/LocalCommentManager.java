/*
 * Empty CommentManaging implementation that the module provides via provideLocalCommentManager.
 */
package com.belberio.apps.karaokey.managers.comment;

public class LocalCommentManager implements CommentManaging {
}
