/*
 * Splits a string lazily into tokens, one per hasNext and next pair. hasNext scans from tokenStart
 * to the next separator character, trims characters matched by the trim set from both ends, can
 * skip tokens left empty, and caches the result in nextToken. next returns that token and resets
 * state so the following hasNext scans again. A token limit makes the last allowed token run to
 * the end of the input, and remove is unsupported.
 */
package unnamed;

import java.util.Iterator;

public final class DelimitedTokenIterator implements Iterator {
    /**
     * Token found by hasNext and held until next returns it.
     */
    public String nextToken;
    public final String input;
    /**
     * Tokens still allowed; at 1 the next token keeps the rest of the input, separators included.
     */
    public int remainingLimit;
    /**
     * Its matcher decides which characters end a token.
     */
    public final UiCallbacks splitter;
    /**
     * Characters this matches are stripped from both ends of each token.
     */
    public final Preconditions delimiters;
    public final boolean trimEmpty;
    // 1 = ready, 2 = not ready, 3 = done, 4 = computing
    public int state = 2;
    /**
     * Where the next scan begins; -1 once the whole input has been consumed.
     */
    public int tokenStart = 0;

    public DelimitedTokenIterator(UiCallbacks uiCallbacks, SplitConfig config, String str) {
        this.splitter = uiCallbacks;
        this.delimiters = (Preconditions) config.trimmer;
        this.trimEmpty = config.omitEmpty;
        this.remainingLimit = config.limit;
        this.input = str;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        // State 4 is set while a scan runs, so this check rejects a hasNext call made during one.
        Preconditions.checkState(this.state != 4);
        int i = Strings.ordinal(this.state);
        if (i != 0) {
            if (i != 2) {
                this.state = 4;
                int start = this.tokenStart;
                String token;
                while (true) {
                    int end = this.tokenStart;
                    if (end == -1) {
                        this.state = 3;
                        token = null;
                        break;
                    }
                    SeparatorMatcher separator = (SeparatorMatcher) splitter.matcher;
                    String input = this.input;
                    int length = input.length();
                    Preconditions.checkPositionIndex(end, length);
                    while (true) {
                        if (end >= length) {
                            end = -1;
                            break;
                        }
                        if (separator.matches(input.charAt(end))) {
                            break;
                        }
                        end++;
                    }
                    // With no separator left, this token runs to the end and the next hasNext
                    // reports done. Example: "a,b" gives "a" with tokenStart 2, then "b" with
                    // tokenStart -1. An empty input still yields one empty token.
                    if (end == -1) {
                        end = input.length();
                        this.tokenStart = -1;
                    } else {
                        this.tokenStart = end + 1;
                    }
                    int next = this.tokenStart;
                    if (next == start) {
                        // empty separator match: step over one character
                        next++;
                        this.tokenStart = next;
                        if (next > input.length()) {
                            this.tokenStart = -1;
                        }
                        continue;
                    }
                    Preconditions trimmer;
                    while (true) {
                        trimmer = this.delimiters;
                        if (start >= end || !trimmer.matches(input.charAt(start))) {
                            break;
                        }
                        start++;
                    }
                    for (; end > start && trimmer.matches(input.charAt(end - 1)); end--) {}
                    // Empty tokens are dropped only when omitEmpty was set. Example: "a,,b" yields
                    // "a" and "b" with it, and "a", "" and "b" without it.
                    if (trimEmpty && start == end) {
                        start = this.tokenStart;
                        continue;
                    }
                    int limit = this.remainingLimit;
                    // Example: limit 2 on "a,b,c" yields "a", then "b,c".
                    if (limit == 1) {
                        // last allowed token takes the rest of the input
                        end = input.length();
                        this.tokenStart = -1;
                        for (; end > start && trimmer.matches(input.charAt(end - 1)); end--) {}
                    } else {
                        this.remainingLimit = limit - 1;
                    }
                    token = input.subSequence(start, end).toString();
                    break;
                }
                nextToken = token;
                if (this.state != 3) {
                    this.state = 1;
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override // java.util.Iterator
    public final Object next() {
        if (hasNext()) {
            // Going back to state 2 makes the next hasNext scan for a fresh token rather than
            // repeat this one.
            this.state = 2;
            String str = this.nextToken;
            this.nextToken = null;
            return str;
        }
        Logger2.throwNoSuchElement();
        return null;
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
