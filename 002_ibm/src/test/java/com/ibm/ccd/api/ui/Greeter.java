package com.ibm.ccd.api.ui;

import com.ibm.pim.context.Context;
import com.ibm.pim.context.PIMContextFactory;

/** An API program: greets the name it is given as the user of the context it opens, and warns on the error stream. */
public class Greeter
{
    public static void main(String[] args) throws Exception
    {
        // The user name printed comes from the opened context, not from the arguments.
        Context ctx = PIMContextFactory.getContext("Admin", "trinitron", "trigo");
        System.out.println("hello " + args[0] + " from " + ctx.getCurrentUser().getUserName());
        // Written to the error stream so a runner's -e redirection can be checked apart from -o.
        System.err.println("greeted " + args.length + " name(s)");
    }
}
