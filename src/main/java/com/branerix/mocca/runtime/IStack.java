package com.branerix.mocca.runtime;

/**
 * A stack of int values.
 */
public interface IStack
{
    /**
     * @return true when the stack holds no element
     */
    boolean IsEmpty();

    /**
     * Replaces the top element with the value.
     */
    void PopAndPush(int aValue);

    /**
     * @return the number of elements
     */
    int GetSize();

    /**
     * @return the element at the index, counted from the bottom (0)
     */
    int Get(int aIndex);

    /**
     * Puts a value on top.
     */
    void Push(int aValue);

    /**
     * Puts the values on top, the last one topmost.
     */
    void Push(int[] aValues);

    /**
     * Removes the top element.
     * 
     * @return the removed element
     */
    int Pop();

    /**
     * Removes a number of elements.
     * 
     * @return the deepest removed element
     */
    int Pop(int aPopCount);

    /**
     * @return the top element
     */
    int Peek();

    /**
     * @return the element at the offset from the top (0 is the top)
     */
    int Peek(int aOffset);
}
