/*
 * Splits text into words and scores how well they match a set of search terms.
 */
package com.belberio.apps.karaokey.util;

import android.annotation.SuppressLint;

public class TextSearch {

    public static String[] splitWords(String search) {
        // One or more characters in a row from the class count as one separator: space, comma,
        // period, colon, slash, !, ?, +, and the literal * and |. A leading separator gives an
        // empty first term.
        String splitPattern = "[[ ]*|[,]*|[\\.]*|[:]*|[/]*|[!]*|[?]*|[+]*]+";
        String[] terms = search.split(splitPattern);
        return terms;
    }

    @SuppressLint("DefaultLocale")
    public static int matchScore(String text, String[] extraArraySearch) {
        int score = 0;
        String[] terms = splitWords(text);

        for (String term : terms) {
            String tLc = term.toLowerCase();

            for (String searchTerm : extraArraySearch) {
                String sLc = searchTerm.toLowerCase();
                // Each text word is compared with each search term. For "Hello world" with terms
                // hello and wor: Hello equals hello (10+5=15), and world starts with wor (3+3=6),
                // for a total of 21. One-letter equal words skip the first branch, so a matches a
                // for 3+1=4.
                if (term.length() >= 2 && term.equalsIgnoreCase(searchTerm)) {
                    score += 10 + term.length();
                } else if (tLc.startsWith(sLc)) {
                    score += 3 + sLc.length();
                } else if (tLc.contains(sLc)) {
                    score += sLc.length();
                } else if (sLc.contains(tLc)) {
                    // An empty text word is contained in any term, so it adds 1 per term.
                    score += 1;
                }
            }
        }
        return score;
    }
}
