package app.ocr;

/**
 * Approximate string matching for OCR text: align gives the two strings aligned with the fewest
 * edits (gaps shown as '-'), distance counts the columns of an alignment that differ, which is the
 * edit distance. Letters are compared ignoring case.
 */
public class StringMatcher {

    public static final char GAP = '-';

    public String[] align(String a, String b) {
        int n = a.length();
        int m = b.length();
        int[][] cost = new int[n + 1][m + 1];
        for (int i = 0; i <= n; i++) {
            cost[i][0] = i;
        }
        for (int j = 0; j <= m; j++) {
            cost[0][j] = j;
        }
        for (int i = 1; i <= n; i++) {
            for (int j = 1; j <= m; j++) {
                int sub = cost[i - 1][j - 1] + (same(a.charAt(i - 1), b.charAt(j - 1)) ? 0 : 1);
                cost[i][j] = Math.min(sub, Math.min(cost[i - 1][j] + 1, cost[i][j - 1] + 1));
            }
        }
        // trace back from the end to build both aligned strings
        StringBuilder alignedA = new StringBuilder();
        StringBuilder alignedB = new StringBuilder();
        int i = n;
        int j = m;
        while (i > 0 || j > 0) {
            if (i > 0 && j > 0
                    && cost[i][j] == cost[i - 1][j - 1] + (same(a.charAt(i - 1), b.charAt(j - 1)) ? 0 : 1)) {
                alignedA.append(a.charAt(i - 1));
                alignedB.append(b.charAt(j - 1));
                i--;
                j--;
            } else if (i > 0 && cost[i][j] == cost[i - 1][j] + 1) {
                alignedA.append(a.charAt(i - 1));
                alignedB.append(GAP);
                i--;
            } else {
                alignedA.append(GAP);
                alignedB.append(b.charAt(j - 1));
                j--;
            }
        }
        return new String[]{alignedA.reverse().toString(), alignedB.reverse().toString()};
    }

    public int distance(String[] alignment) {
        String a = alignment[0];
        String b = alignment[1];
        int d = 0;
        for (int k = 0; k < a.length(); k++) {
            char x = a.charAt(k);
            char y = b.charAt(k);
            if (x == GAP || y == GAP || !same(x, y)) {
                d++;
            }
        }
        return d;
    }

    private static boolean same(char x, char y) {
        return Character.toLowerCase(x) == Character.toLowerCase(y);
    }
}
