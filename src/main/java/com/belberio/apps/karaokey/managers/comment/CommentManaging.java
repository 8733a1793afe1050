/*
 * Empty marker type implemented by CommentManager and LocalCommentManager; it declares no methods.
 */
package com.belberio.apps.karaokey.managers.comment;

public interface CommentManaging {
}
