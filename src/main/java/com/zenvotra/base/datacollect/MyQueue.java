/*
 * A LinkedList queue whose overridden single-element operations and two batch helpers all
 * synchronize on the public oprateLocker array, so a batch pull or push runs as one step relative
 * to those calls. Inherited methods not overridden here, such as add or size, take no lock.
 */
package com.zenvotra.base.datacollect;

import java.util.ArrayList;
import java.util.LinkedList;

public class MyQueue<T>  extends LinkedList<T> {
	private static final long serialVersionUID = -2335489422329519874L;
	public MyQueue(){
		super();
	}
	/**
	 * Zero-length array used only as a monitor; being public, outside code can hold it to group
	 * several calls into one step.
	 */
	public byte[] oprateLocker = new byte[0];
	@Override
	public void addFirst(T t){
		synchronized(oprateLocker){
			super.addFirst(t);
		}
	}
	@Override
	public T element(){
		synchronized(oprateLocker){
			return super.element();
		}
	}
	@Override
	public boolean isEmpty(){
		synchronized(oprateLocker){
			return super.isEmpty();
		}
	}
	
	@Override
	public boolean offer(T t){
		synchronized(oprateLocker){
			return super.offer(t);
		}
	}
	@Override
	public T peek(){
		synchronized(oprateLocker){
			return super.peek();
		}
	}
	@Override
	public  T poll(){
		synchronized(oprateLocker){
			return super.poll();
		}
	}
	/**
	 * Removes up to num items from the head in queue order and stops at the first null poll, which
	 * happens once the queue is empty: num 5 on three items returns three. A num of zero or less
	 * returns an empty list.
	 */
	public ArrayList<T> pullItems(int num){
		synchronized(oprateLocker){
			ArrayList<T> temp = new ArrayList<T>();
			for(int i= 0;i<num;i++){
				T t = super.poll();
				if(t!= null)
					temp.add(t );
				else
					break;
			}
			return temp;
		}
	}
	/**
	 * Appends to the tail in list order and skips null entries; a null list does nothing.
	 */
	public void pushItems(ArrayList<T> t){
		synchronized(oprateLocker){
			if(t != null){
				T tt = null;
				for(int i= 0;i< t.size();i++){
					tt= t.get(i);
					if(tt != null)
						super.offer(tt);
				}
			}
		}
	}
	@Override
	public T remove(){
		synchronized(oprateLocker){
			return super.remove();
		}
	}
	@Override
	public String toString(){
		synchronized(oprateLocker){
			return super.toString();
		}
	}
}
