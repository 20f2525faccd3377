package model;

/** A server entry of ConnectionDetail's list (the list is kept but never filled). */
public class Server {
}
