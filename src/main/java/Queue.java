/**
 * Keeps items in first-in, first-out order as a singly linked chain. enqueue appends after tail,
 * dequeue drops head, and front reads head without removing it. Null items are ignored, and front
 * returns null on an empty queue.
 */
public class Queue<ContentType> {

	private class QueueNode {
		private ContentType content = null;

		private QueueNode nextNode = null;

		public QueueNode(ContentType pContent) {
			content = pContent;
			nextNode = null;
		}

		public void setNext(QueueNode pNext) {
			nextNode = pNext;
		}

		public QueueNode getNext() {
			return nextNode;
		}

		public ContentType getContent() {
			return content;
		}
	}

	private QueueNode head = null;

	private QueueNode tail = null;

	public boolean isEmpty() {
		return head == null;
	}

	public void enqueue(ContentType pContent) {

		if (pContent != null) {
			QueueNode newNode = new QueueNode(pContent);

			if (isEmpty()) {
				head = newNode;
				tail = head;
			} else {
				tail.setNext(newNode);
				tail = newNode;
			}
		}
	}

	public void dequeue() {

		if (!isEmpty()) {
			head = head.getNext();

			// Once the last node is gone, tail is cleared too, so the next enqueue starts a fresh
			// chain at head.
			if (isEmpty()) {
				tail = null;
			}

		}
	}

	public ContentType front() {
		if (isEmpty()) {
			return null;
		} else {
			return head.getContent();
		}
	}

}
