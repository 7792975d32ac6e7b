/**
 * Stand-in for the generic class List of the NRW Abitur materials (not served
 * by any registry): a linked list with a current element.
 */
public class List<ContentType> {

    private class ListNode {
        private final ContentType content;
        private ListNode nextNode = null;

        private ListNode(ContentType pContent) {
            content = pContent;
        }
    }

    private ListNode first = null;
    private ListNode last = null;
    private ListNode current = null;

    /**
     * This stub lacks toLast, setContent, insert and concat, which the NRW List offers.
     */
    public boolean isEmpty() {
        return first == null;
    }

    public boolean hasAccess() {
        return current != null;
    }

    public void next() {
        if (hasAccess()) {
            current = current.nextNode;
        }
    }

    public void toFirst() {
        current = first;
    }

    public ContentType getContent() {
        if (hasAccess()) {
            return current.content;
        }
        return null;
    }

    public void append(ContentType pContent) {
        if (pContent != null) {
            ListNode newNode = new ListNode(pContent);
            if (isEmpty()) {
                first = newNode;
            } else {
                last.nextNode = newNode;
            }
            last = newNode;
        }
    }

    // removes the current element; the one after it becomes current
    public void remove() {
        if (hasAccess()) {
            if (current == first) {
                first = first.nextNode;
            } else {
                ListNode previous = first;
                while (previous.nextNode != current) {
                    previous = previous.nextNode;
                }
                previous.nextNode = current.nextNode;
                if (current == last) {
                    last = previous;
                }
            }
            current = current.nextNode;
            if (isEmpty()) {
                last = null;
            }
        }
    }
}
