package main.box.data;

public class DGameComment {
}
