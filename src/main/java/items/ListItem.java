package items;

/** An entry of DisConnectedActivity's list (the list is kept but never filled). */
public class ListItem {
}
